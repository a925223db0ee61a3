/*
 * Reads an ICAO-style travel or ID document chip over NFC and returns what it read to the calling
 * activity. setupConfiguration takes the file path and MRZ from the launching intent and fills the
 * BAC fields. onResume routes IsoDep tags to this instance, and onNewIntent starts a
 * PassportReadTask for each tag. The task authenticates with PACE or BAC, reads the data groups
 * and SOD, writes a config file, runs Active Authentication for one document type and extracts a
 * face JPEG. The activity's dialog fields, dialogShowing, timedOut, timeoutTimer and retryCount
 * are shared by the UI callbacks, the background task and the static dialog helpers.
 */
package com.telletro.nfcreader;

import com.telletro.card.R;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Process;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.telletro.card.utils.CardIOConstants;
import com.telletro.nfcreader.utils.SystemErrorException;

import androidx.appcompat.app.AppCompatActivity;

import app.util.DateFormatter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.nfc.reader.NfcCountdownTimer;
import app.nfc.reader.NfcCountdownTimerAlt;
import app.nfc.reader.NfcShowDialogTask;
import app.nfc.reader.NfcRestartTaskA;
import app.nfc.reader.NfcRestartTaskB;
import app.nfc.reader.NfcRestartTaskC;
import app.nfc.reader.NfcRestartTaskD;
import app.nfc.reader.NfcRestartTaskE;
import app.nfc.reader.NfcResourceIds;
import app.nfc.reader.NfcSecondDialogHandler;
import app.nfc.reader.NfcThirdDialogHandler;
import app.nfc.reader.NfcFourthDialogHandler;

import app.dialog.ConfirmDialog;
import app.dialog.ConfirmOptions;
import app.dialog.DialogHandler;
import app.dialog.FinishReceiver;
import app.dialog.OnFinishListener;

import app.document.CaptureConfig;
import app.document.DocumentType;
import app.document.MrzData;

import app.nfc.NfcCaptureLauncher;
import app.nfc.NfcError;
import app.nfc.PayloadEncryptor;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;

import org.jmrtd.BACKey;
import org.jmrtd.BACKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.LDSFileUtil;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG3File;
import org.jmrtd.lds.icao.DG4File;
import org.jmrtd.lds.icao.DG5File;
import org.jmrtd.lds.icao.DG6File;
import org.jmrtd.lds.icao.DG7File;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public class NfcReaderV2 extends AppCompatActivity implements OnFinishListener{

	public DocumentType documentType;
	public NfcAdapter nfcAdapter;
	/**
	 * Logger named after the chip library; verifyAaSignature and getDigest write their algorithm
	 * notes to it.
	 */
	public static final Logger LOG = Logger.getLogger("org.jmrtd");

	/**
	 * The three MRZ fields form the BAC key in onNewIntent; setupConfiguration replaces them only
	 * when the MRZ extra parses. The dates are six-digit YYMMDD strings, as BACKey takes them.
	 */
	public String filePath = "nfc/",
					dateOfBirth = "901202",
					dateOfExpiry = "320615",
					documentNumber = "X12345678";

	/**
	 * dialogShowing makes onNewIntent ignore further tags while a read or blocking dialog is
	 * active; aaVerified is written by verifyAaSignature and read back by
	 * verifyActiveAuthentication.
	 */
	public boolean sessionFlag, dialogShowing = false, aaVerified;
	public AlertDialog progressDialog;
	/**
	 * Set to 12 or 13 by document type in setupConfiguration and returned once BAC has failed the
	 * allowed number of times; it stays 0 when no MRZ was given or the type has no case.
	 */
	public int errorResultCode;
	/**
	 * Cached between Active Authentication runs and replaced only when the recovered message asks
	 * for a different hash.
	 */
	public MessageDigest aaDigest;
	public DialogHandler uiHelper;
	public FinishReceiver timeoutReceiver;
	public Dialog dialog;
	public Dialog blockingDialog;
	public Dialog spareDialog;
	public boolean softInputAdjust = false;
	public boolean timedOut = false;
	/**
	 * At most one countdown runs: every place that creates a new timer first cancels the old one
	 * through cancelTimeoutTimer.
	 */
	public CountDownTimer timeoutTimer = null;
	/**
	 * Counts failed BAC attempts across taps; it is compared with NfcCaptureLauncher.retryCount to
	 * decide between another try and ending with errorResultCode.
	 */
	public int retryCount = 0;
	public long remainingMillis = 0L;


	/**
	 * Null-safe, so onDestroy and the restart paths can call it before any timer exists.
	 */
	public final void cancelTimeoutTimer() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
	}
	/**
	 * Registers the timeout receiver and reads the configuration from the starting intent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration needs the permission string below, so only senders that hold the package's
		// SEND_TIMEOUT_SMS permission can deliver TIMEOUTACTION; onDestroy unregisters the same
		// receiver.
		timeoutReceiver = new FinishReceiver(this);
		// The overload that takes flags exists from API 26, which lets the receiver be marked
		// exported on those versions.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(timeoutReceiver, new IntentFilter("TIMEOUTACTION"),
					getApplication().getPackageName() + ".SEND_TIMEOUT_SMS", null, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(timeoutReceiver, new IntentFilter("TIMEOUTACTION"),
					getApplication().getPackageName() + ".SEND_TIMEOUT_SMS", null);
		}
		// FLAG_SECURE keeps the window, which shows document data, out of screenshots and
		// non-secure displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		try {
			Intent intent = getIntent();
			setupConfiguration(intent);
		} catch (SystemErrorException e) {
			Intent data = new Intent();
			data.putExtra("tlk.nfc.error", e.errorCode.describe());
			setResult(CardIOConstants.RESULT_SYSTEM_ERROR, data);
			finish();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelTimeoutTimer();
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		unregisterReceiver(timeoutReceiver);
	}
	@Override
	public void onBackPressed() {
	}
	@Override
	public void onFinishActivity() {
		// Callback from the timeout receiver; it reports a timeout with no data.
		setResult(CardIOConstants.RESULT_TIMEOUT, null);
		finish();
	}


	/**
	 * Called when a new intent, such as a discovered NFC tag, is delivered to this activity.
	 */
	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		DateFormatter.log(NfcReaderV2.class, "enter onNewIntent..." + dialogShowing);
		// Tags arriving while a read or a blocking dialog is active are dropped; a failed read
		// clears the flag again in onPostExecute.
		if(dialogShowing) {
			return;
		}
		// With a host dialog handler, a full-screen secure dialog is shown through proceedDialog.
		// Otherwise the progress dialog built in onStart is used; it exists only in that case.
		if (uiHelper != null) {
			dialogShowing = true;
			dialog = new Dialog(NfcReaderV2.this, android.R.style.Theme_Black_NoTitleBar);
			dialog.setCancelable(false);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			ConfirmDialog confirmDialog = new ConfirmDialog();
			confirmDialog.listener = new NfcSecondDialogHandler(NfcReaderV2.this);
			if (uiHelper != null && dialog != null) {
				uiHelper.proceedDialog(dialog, confirmDialog);
			}
		} else {
			progressDialog.show();
		}
		String action = intent.getAction();
		// Foreground dispatch filters on the IsoDep tech, so tags arrive as
		// ACTION_TECH_DISCOVERED; a tag without IsoDep starts no read.
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
			Bundle bundle = intent.getExtras();
			Tag tag = bundle.getParcelable(NfcAdapter.EXTRA_TAG);
			List<String> tl = Arrays.asList(tag.getTechList());
			if (tl.contains("android.nfc.tech.IsoDep")) {
				// The same key is used as BACKeySpec for PACE and for the BAC fallback inside the
				// task.
				BACKey bacKey = new BACKey(documentNumber, dateOfBirth, dateOfExpiry);
				new PassportReadTask(IsoDep.get(tag), bacKey)
						.execute();
			}
		}
	}

	/**
	 * Stops the foreground dispatch while the activity is paused
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Foreground dispatch must be disabled before onPause returns; onResume enables it again.
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
		if (adapter != null) {
			adapter.disableForegroundDispatch(this);
		}
	}

	/** 
	 * Registered to foreground dispatch process
	 */
	@Override
	public void onResume() {
		super.onResume();
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
		if (adapter != null) {
			//wants to handle the Tag myself and prevent other applications from receiving the same event
			Intent intent = new Intent(getApplicationContext(), NfcReaderV2.class);
			// SINGLE_TOP delivers the tag intent to this running instance through onNewIntent
			// instead of starting a new activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// FLAG_MUTABLE lets the system add the tag extras to the pending intent. The tech list
			// limits dispatch to IsoDep tags.
			adapter.enableForegroundDispatch(this,
					(PendingIntent.getActivity(this, 0,
							intent, PendingIntent.FLAG_MUTABLE)), null, new String [][] {
							new String [] {IsoDep.class.getName()}
					});
		}
		if (softInputAdjust) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}
	
	/**
	 * Called when the activity becomes visible to the user
	 */
	@Override
	public void onStart() {
		super.onStart();
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
						
		// Result 10 means no NFC adapter and 11 means NFC is switched off. finish() does not
		// return early, so the timer setup below still runs.
		if (nfcAdapter == null) {
			setResult(10, null);
			finish();		
		} else if (!nfcAdapter.isEnabled()) {
			setResult(11, null);
			finish();
		}
		
		// While a capture is in progress, the app op is checked once after 10 seconds, and the
		// activity ends with 11 if the op is not allowed.
		if (NfcCaptureLauncher.inProgress) {
			new Handler().postDelayed(new Runnable() {
			  @Override
			  public void run() {
			    if (!isOpAllowed(NfcReaderV2.this)) {
			    	setResult(11, null);
					finish();
			    }
			  }

			}, 10000);
		}
		cancelTimeoutTimer();
		// Each onStart starts a fresh 60-second countdown with one-second ticks.
		timeoutTimer = new NfcCountdownTimer(NfcReaderV2.this, 60000, 1000);
		timeoutTimer.start();
		// Fallback UI when the host supplies no dialog handler; onNewIntent shows this dialog when
		// a tag arrives.
		if (uiHelper == null) {
			progressDialog = new AlertDialog.Builder(NfcReaderV2.this).create();

			View view = LayoutInflater.from(NfcReaderV2.this).inflate(R.layout.tlk_progress_dialog, null);
			progressDialog.setView(view);
			progressDialog.setTitle("ekyc NFC");
			progressDialog.setMessage("Scanning...");
		}
	}

	/**
	 * Setup configuration, mrz, and dialog
	 */
	public final void setupConfiguration(Intent intent) throws SystemErrorException {
		// The file path is the only required extra. Without the MRZ extra, the default MRZ fields
		// and a document type of null are kept.
		if (!intent.hasExtra("tlk.nfc.file.path")) {
			throw new SystemErrorException(NfcError.missingInput);
		}
		filePath = intent.getStringExtra("tlk.nfc.file.path");
		if (intent.hasExtra("tlk.nfc.mrz")) {
			if (intent.hasExtra("tlk.nfc.document.type")) {
				// valueOf throws IllegalArgumentException for a name that is not a DocumentType
				// constant.
				documentType = DocumentType.valueOf(
						intent.getStringExtra("tlk.nfc.document.type"));
			} else {
				documentType = DocumentType.EEP;
			}
			DateFormatter.log(NfcReaderV2.class, "Document type: " + documentType);
			// The cases follow the declaration order of DocumentType, so reordering its constants
			// changes which parser runs.
			switch (documentType.ordinal()) {
				case 0:
					errorResultCode = 12;
					// Parse MRz
					String mrz = intent.getStringExtra("tlk.nfc.mrz");
					// Expects exactly four '<'-separated pieces, each ending in a check digit that
					// is dropped. For example, "XX1234567890<3206150<9012020<ABC" gives document
					// number "123456789" (first two characters and last character removed), expiry
					// "320615" and birth "901202". Any other piece count keeps the defaults.
					String[] mrzArray = mrz.split("<");
					if (mrzArray.length == 4) {
						documentNumber = mrzArray[0].substring(2, mrzArray[0].length() - 1);
						dateOfExpiry = mrzArray[1].substring(0, mrzArray[1].length() - 1);
						dateOfBirth = mrzArray[2].substring(0, mrzArray[2].length() - 1);
					}
					break;
				case 1:
				case 2:
					errorResultCode = 13;
					String rawMrz = intent.getStringExtra("tlk.nfc.mrz");
					// Fixed positions: characters 0–8 are the number, 13–18 the birth date and
					// 21–26 the expiry date. A string shorter than 27 characters makes substring
					// throw.
					documentNumber = rawMrz.substring(0, 9);
					dateOfBirth = rawMrz.substring(13, 19);
					dateOfExpiry = rawMrz.substring(21, 27);
					break;
				default:
					break;
			}
		}

		// A static handler set by the launcher decides whether host dialogs or the local layout
		// are used for this run.
		uiHelper = NfcCaptureLauncher.dialogHandler;
		if(uiHelper != null){
			// Have Custom dialog
			ConfirmOptions options=new ConfirmOptions();
			options.listener = new ReaderCallback(NfcReaderV2.this);
			uiHelper.createDialog(NfcReaderV2.this, (ViewGroup) getWindow().getDecorView()
					.getRootView(), options);
		}
		else{
			//Have spare dialog
			setContentView(R.layout.activity_main);
			TextView overlayText = (TextView) findViewById(R.id.tlk_temp_msg);

		}
		// Created on both paths; onNewIntent replaces it with a configured instance when a host
		// handler exists.
		dialog = new Dialog(NfcReaderV2.this, android.R.style.Theme_Black_NoTitleBar);
	}
	
	@SuppressLint("StaticFieldLeak")
	@SuppressWarnings("rawtypes")
	public class PassportReadTask extends AsyncTask {
		public IsoDep isoDep; 
		public BACKeySpec accessKey;
		public DG2File dg2File;
		public Bitmap faceBitmap;
		public byte[] faceJpeg;
		public MrzData fileStore;
		public String capturedFilePath;
		public CaptureConfig recorder;
		public SODFile sodFile;
		/** The reader this task reads for. */
		public final NfcReaderV2 outer = NfcReaderV2.this;
		
		public PassportReadTask(IsoDep isoDep, BACKeySpec accessKey) {
			this.isoDep = isoDep;
			this.accessKey = accessKey;
		}

		@Override
		public void onPreExecute() {
			// Runs on the UI thread before the background work; it creates the holders the
			// background step writes into.
			recorder = new CaptureConfig();
			fileStore = new MrzData();
		}

		@Override
		public Exception doInBackground(Object[] params) {
			PassportService service = null;
			DG15File dg15File = null;
			try {
				CardService cardService = CardService.getInstance(isoDep);
				cardService.open();

				service = new PassportService(
						  cardService
						, PassportService.NORMAL_MAX_TRANCEIVE_LENGTH
						, PassportService.DEFAULT_MAX_BLOCKSIZE
						, false
						, false);
				service.open();

				// Each PACEInfo in EF.CardAccess is tried. Any exception, including a missing
				// EF.CardAccess, is only logged and leaves the flag false unless an earlier entry
				// succeeded.
				boolean paceSucceeded = false;
				try {
					CardAccessFile cardAccessFile = new CardAccessFile(service.getInputStream(PassportService.EF_CARD_ACCESS));
					Collection<SecurityInfo> securityInfoCollection = cardAccessFile.getSecurityInfos();
					for (SecurityInfo securityInfo : securityInfoCollection) {
						if (securityInfo instanceof PACEInfo) {
							PACEInfo paceInfo = (PACEInfo) securityInfo;
							service.doPACE(accessKey
									, paceInfo.getObjectIdentifier()
									, PACEInfo.toParameterSpec(paceInfo.getParameterId()), null);
							paceSucceeded = true;
						}
					}
				} catch (Exception e) {
					DateFormatter.log(NfcReaderV2.class, e.getMessage());
				}
				// Applet selection is told whether PACE already set up secure messaging.
				service.sendSelectApplet(paceSucceeded);
				if (!paceSucceeded) {
					try {
						// Reading one byte of EF.COM tests whether the chip answers without BAC;
						// BAC runs only if that read throws.
						service.getInputStream(PassportService.EF_COM).read();
					} catch (Exception e) {
						try {
							service.doBAC(accessKey);
						} catch (Exception bacException) {
							DateFormatter.log(NfcReaderV2.class, bacException.getMessage());
							// On BAC failure, whichever dialog this run showed is closed and the
							// timer stopped. The user then gets a retry dialog, or the activity
							// ends with errorResultCode once retryCount reaches the launcher's
							// limit.
							if (uiHelper != null) {
								dialog.dismiss();
							} else {
								progressDialog.dismiss();
							}
							retryCount++;
							cancelTimeoutTimer();
							if (retryCount < NfcCaptureLauncher.retryCount) {
								runOnUiThread(new NfcShowDialogTask(this));
							} else {
								setResult(errorResultCode, null);
								finish();
							}
							// The early return still passes through finally, so the service is
							// closed.
							return bacException;
						}
					}
				}

				try {

					// DG1 holds the MRZ data parsed into fileStore; if it is missing, a restart
					// task is posted to the UI thread and reading continues.
					CardFileInputStream in_dg1 = service.getInputStream(PassportService.EF_DG1);
					byte[] byteDg1 = readAll(NfcReaderV2.this, in_dg1);
					Base64.encodeToString(byteDg1, Base64.NO_WRAP);
					fileStore.parseDg1(byteDg1);
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "DG1 file is not found");
					
					runOnUiThread(new NfcRestartTaskA(this));
				}
				
				
				try {
					CardFileInputStream in_dg2 = service.getInputStream(PassportService.EF_DG2);
					// If DG2 cannot be read, dg2File stays null, getFaceInfos below throws, and
					// the task returns that exception.
					dg2File = new DG2File(in_dg2);
					Base64.encodeToString(dg2File.getEncoded(), Base64.NO_WRAP);
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "DG2 file is not found");
					
					runOnUiThread(new NfcRestartTaskB(this));
				} 
				
				try {
					// DG3–DG7, DG12 and DG14 are optional: a CardServiceException is only logged.
					// Any other exception goes to the outer catch and ends the read.
					CardFileInputStream in_dg3 = service.getInputStream(PassportService.EF_DG3);
					DG3File dg3File = new DG3File(in_dg3);
					Base64.encodeToString(dg3File.getEncoded(), Base64.NO_WRAP);
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "DG3 file is not found");
				} 
				
				try {
					CardFileInputStream in_dg4 = service.getInputStream(PassportService.EF_DG4);
					DG4File dg4File = new DG4File(in_dg4);
					Base64.encodeToString(dg4File.getEncoded(), Base64.NO_WRAP);
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "DG4 file is not found");
				}

				try {
					CardFileInputStream in_dg5 = service.getInputStream(PassportService.EF_DG5);
					DG5File dg5File = new DG5File(in_dg5);
					Base64.encodeToString(dg5File.getEncoded(), Base64.NO_WRAP);
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "DG5 file is not found");
				} 

				try {
					CardFileInputStream in_dg6 = service.getInputStream(PassportService.EF_DG6);
					DG6File dg6File = new DG6File(in_dg6);
					Base64.encodeToString(dg6File.getEncoded(), Base64.NO_WRAP);
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "DG6 file is not found");
				}

				try {
					CardFileInputStream in_dg7 = service.getInputStream(PassportService.EF_DG7);
					DG7File dg7File = new DG7File(in_dg7);
					Base64.encodeToString(dg7File.getEncoded(), Base64.NO_WRAP);
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "DG7 file is not found");
				}

				try {
					CardFileInputStream in_dg11 = service.getInputStream(PassportService.EF_DG11);
					byte[] byteDg11 = readAll(NfcReaderV2.this, in_dg11);
					Base64.encodeToString(byteDg11, Base64.NO_WRAP);
					fileStore.parseDg11(byteDg11);
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "DG11 file is not found");
					// A missing DG11 triggers a restart only for these two document types.
					if(documentType == DocumentType.EEP || documentType == DocumentType.CNPASSPORT) {
						runOnUiThread(new NfcRestartTaskC(this));
					}
				}

				try {
					CardFileInputStream in_dg12 = service.getInputStream(PassportService.EF_DG12);
					DG12File dg12File = new DG12File(in_dg12);
					Base64.encodeToString(dg12File.getEncoded(), Base64.NO_WRAP);
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "DG12 file is not found");
				}

				try {
					CardFileInputStream in_dg14 = service.getInputStream(PassportService.EF_DG14);
					DG14File dg14File = new DG14File(in_dg14);
					Base64.encodeToString(dg14File.getEncoded(), Base64.NO_WRAP);
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "DG14 file is not found");
				}

				try {
					CardFileInputStream in_dg15 = service.getInputStream(PassportService.EF_DG15);
					// Kept outside the try so Active Authentication can use the chip's public key.
					dg15File = new DG15File(in_dg15);
					Base64.encodeToString(dg15File.getEncoded(), Base64.NO_WRAP);
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "DG15 file is not found");
					if(documentType == DocumentType.EEP || documentType == DocumentType.CNPASSPORT) {
						runOnUiThread(new NfcRestartTaskD(this));
					}
				}


				try {
					CardFileInputStream in_sod = service.getInputStream(PassportService.EF_SOD);
					sodFile = new SODFile(in_sod);
					Base64.encodeToString(sodFile.getEncoded(), Base64.NO_WRAP);
					// The groups the result is built from (MRZ, face, name, AA key) must match
					// their hashes in the SOD; the service reads them again from its cache.
					for (int dg : new int[] {1, 2, 11, 15}) {
						// A group with no hash in the SOD is skipped. A mismatch throws
						// SecurityException, which the outer catch returns to onPostExecute as a
						// failed read.
						byte[] sodHash = sodFile.getDataGroupHashes().get(dg);
						if (sodHash != null && !Arrays.equals(sodHash, MessageDigest.getInstance(sodFile.getDigestAlgorithm()).digest(
								readAll(NfcReaderV2.this, service.getInputStream(LDSFileUtil.lookupFIDByDataGroupNumber(dg)))))) {
							throw new SecurityException("DG" + dg + " does not match its hash in the SOD");
						}
					}
				} catch (CardServiceException e) {
					DateFormatter.log(NfcReaderV2.class, "SOD file is not found");
					runOnUiThread(new NfcRestartTaskE(this));
				}

				// The returned path is handed back to the caller as tlk.nfc.captured.file.
				capturedFilePath = PayloadEncryptor.writeConfigFile(getApplicationContext(),recorder, documentType, filePath);
				
				if (documentType == DocumentType.EEP) {
					// Active Authentication runs only for EEP. A failure sets result 12 and calls
					// finish, but the rest of the task still runs.
					boolean aaResult = verifyActiveAuthentication(NfcReaderV2.this, dg15File, sodFile, service);
					Log.d("NFC_READER_LOG", "Verify Active Authentication: " + ((aaResult) ? "true" : "false"));
					if (!aaResult) {
						setResult(12, null);
						finish();
					}
				}

				// collects all the face images
				List<FaceImageInfo> allFaceImageInfos = new ArrayList<>();
				List<FaceInfo> faceInfos = dg2File.getFaceInfos();
				for (FaceInfo faceInfo : faceInfos) {
					allFaceImageInfos.addAll(faceInfo.getFaceImageInfos());
				}

				// saves the face image
				if (!allFaceImageInfos.isEmpty()) {
					FaceImageInfo faceImageInfo = allFaceImageInfos.iterator().next();
					int imageLength = faceImageInfo.getImageLength();
					DataInputStream dataInputStream = new DataInputStream(faceImageInfo.getImageInputStream());
					byte[] buffer = new byte[imageLength];
					// Reads exactly imageLength bytes; a shorter stream makes readFully throw
					// EOFException, which ends the read.
					dataInputStream.readFully(buffer, 0, imageLength);
					InputStream inputStream = new ByteArrayInputStream(buffer, 0, imageLength);
					faceBitmap = DateFormatter.decodeImage(NfcReaderV2.this, faceImageInfo.getMimeType(), inputStream);
					if (faceBitmap != null && !faceBitmap.isRecycled()) {
						ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
						// Re-encoded as JPEG at quality 50 to form the tlk.nfc.captured.image byte
						// array.
						faceBitmap.compress(Bitmap.CompressFormat.JPEG, 50, jpegStream);
						faceJpeg = jpegStream.toByteArray();
					} else {
						faceJpeg = null;
					}
				}
			}
			catch (Exception e) {
				return e;
			} finally {
				// Runs on every exit path, including the early BAC return and returned exceptions.
				if (service != null) {
					service.close();
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(Object result) {

			Exception e = (Exception) result;
			// timedOut is set by showTimeoutDialog; once it is set, the read's outcome is
			// discarded.
			if (!timedOut) {
				if (e == null) {
					Intent intent = new Intent();
					intent.putExtra("tlk.nfc.captured.file", capturedFilePath);
					intent.putExtra("tlk.nfc.captured.nfc", fileStore);
					intent.putExtra("tlk.nfc.captured.image", faceJpeg);
					setResult(CardIOConstants.RESULT_OK, intent);
					finish();
				} else {
					// Clearing dialogShowing lets the next tap start a new read, and a countdown
					// of remainingMillis length replaces the running timer.
					dialogShowing = false;
					Log.d("tlk-nfc-v2","Class: " + "nfc-v2" + "; Msg: " + ("onPostExecute:::" + e.getMessage()));
					long startTime = remainingMillis;
					cancelTimeoutTimer();
					timeoutTimer = new NfcCountdownTimerAlt(NfcReaderV2.this, startTime, 1000);
					timeoutTimer.start();
				}
			}

		}
	}
	
	/**
	 * Sends an 8-byte random challenge to the chip with doAA and passes the signed response to
	 * verifyAaSignature, which stores its verdict in activity.aaVerified. A CardServiceException
	 * yields false; a null DG15 makes getPublicKey throw to the caller.
	 */
	public static boolean verifyActiveAuthentication (NfcReaderV2 activity, DG15File encapsulatedRSAPublicKey,
													  org.jmrtd.lds.SODFile documentSecurityObject, PassportService service) {
		PublicKey publicKey =  encapsulatedRSAPublicKey.getPublicKey();
		String digestAlgorithm = documentSecurityObject.getDigestAlgorithm();
		String signerInfoDigestAlgorithm = documentSecurityObject.getSignerInfoDigestAlgorithm();
		Provider provider = new BouncyCastleProvider();
		byte[] challenge = new byte[8];
		new SecureRandom().nextBytes(challenge);
		boolean value = false;
		try {
			activity.verifyAaSignature(publicKey, digestAlgorithm, signerInfoDigestAlgorithm, challenge,
					service.doAA(publicKey, digestAlgorithm, signerInfoDigestAlgorithm, challenge).getResponse(), provider);
			value = activity.aaVerified;
		} catch (CardServiceException e) {
			e.printStackTrace();
		}
		return value;
	}
	
  	/**
  	 * Recovers an ISO 9796-2 message by raw RSA decryption with the chip's public key. It then
  	 * checks that the embedded hash equals the hash of the recovered message followed by the
  	 * challenge, and sets aaVerified to the result; crypto exceptions leave it false. The
  	 * rsassaPssAlgoritm value is only used in a log line.
  	 */
  	public final void verifyAaSignature(PublicKey publicKey, String digestAlgorithm, String rsassaPssAlgoritm, byte[] challenge,
			byte[] response, Provider provider) {
		if (!"RSA".equals(publicKey.getAlgorithm()) || !(publicKey instanceof RSAPublicKey)) {
			throw new IllegalArgumentException("Excepting RSA public key");
		}
		aaVerified = false;
		try {
			Cipher rsaAACipher = Cipher.getInstance("RSA/NONE/NoPadding", provider);
			rsaAACipher.init(Cipher.DECRYPT_MODE, (RSAPublicKey) publicKey);
			byte[] plaintext = rsaAACipher.doFinal(response);
			// a 0xBC trailer is one byte long, any other trailer two bytes
			int trailerLength = 2;
			String aaDigestAlgorithm = "SHA-1";
			int trailerField = plaintext[plaintext.length - 1] & 0xFF;
			// Trailer 0xBC means SHA-1 with a one-byte trailer, and the trailer bytes 0x34 0xCC
			// mean SHA-256 with a two-byte trailer. Any other trailer keeps SHA-1 with two trailer
			// bytes.
			if (trailerField == 0xBC) {
				if (digestAlgorithm != null
						&& !"SHA1".equalsIgnoreCase(digestAlgorithm) && !"SHA-1".equalsIgnoreCase(digestAlgorithm)) {
					LOG.warning("Message format suggest different AA digest algorithm (SHA1) than DG14 reports ("
							+ digestAlgorithm + ").");
				}
				trailerLength = 1;
			} else if ((plaintext[plaintext.length - 1] & 0xFF) == 0xCC && ((plaintext[plaintext.length - 2] & 0xFF) == 0x34)) {
				LOG.info("Overriding digest algorithm and signature algorithm for hash algorithm 0x34");
				aaDigestAlgorithm = "SHA-256";
				rsassaPssAlgoritm = "SHA256WithRSA/ISO9796-2";
			} else {
				LOG.info("Unrecognized Active Authentication signature algorithm");
				aaVerified = false;
			}
			if (aaDigest == null || !aaDigest.getAlgorithm().equals(aaDigestAlgorithm)) {
				LOG.warning("Re-initializing rsaAADigest with algorithm " + rsassaPssAlgoritm);
				aaDigest = getDigest(aaDigestAlgorithm, aaDigest, provider);
			}
			// For a 1024-bit key, the plaintext is 128 bytes. With header byte 0x6A at index 0
			// (offset 1), SHA-1 (20 bytes) and trailer 0xBC (1 byte), the message is 128−1−20−1 =
			// 106 bytes at 1..106 and the hash sits at 107..126.
			int digestLength = aaDigest.getDigestLength();
			int offset = 0;
			for (int j = 0; j < plaintext.length; j++) {
				// the message starts after the first byte whose low nibble is 0xA
				if ((plaintext[j] & 0xf ^ 0xa) == 0) {
					// If no byte matches, offset stays 0 and the message starts at the first byte.
					offset = j + 1;
					break;
				}
			}
			// A negative length throws NegativeArraySizeException. That is not among the caught
			// exceptions, so it reaches doInBackground's catch.
			int messageDigestLength = plaintext.length - trailerLength - digestLength - offset;
			byte[] mDig = new byte[messageDigestLength];
			System.arraycopy(plaintext, offset, mDig, 0, messageDigestLength);
			byte[] aaDigestValues = new byte[digestLength];
			System.arraycopy(plaintext, offset + messageDigestLength, aaDigestValues, 0, aaDigestValues.length);
			aaDigest.reset();
			aaDigest.update(mDig);
			aaDigest.update(challenge);
			aaVerified = Arrays.equals(aaDigestValues, aaDigest.digest());
			Log.d("ARRAY", String.valueOf(aaVerified));
		} catch (NoSuchAlgorithmException nsae) {
			nsae.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses the given digest, reset, when its algorithm name matches. Otherwise it asks the
	 * installed providers when any of them lists the name, and falls back to the supplied
	 * provider. A null name throws NoSuchAlgorithmException.
	 */
	public static MessageDigest getDigest(String digestAlgorithm, MessageDigest digest,
											Provider provider) throws NoSuchAlgorithmException {
		if (digestAlgorithm == null) {
			throw new NoSuchAlgorithmException("Cannot get Message Digest for null");
		}
		if (digest != null && digestAlgorithm.equals(digest.getAlgorithm())) {
			digest.reset();
			return digest;
		} else {
			LOG.info("Setting digest to algorithm " + digestAlgorithm);
			Set<String> algos = Security.getAlgorithms("MessageDigest");
			return (algos.contains(digestAlgorithm))
					? MessageDigest.getInstance(digestAlgorithm)
					: MessageDigest.getInstance(digestAlgorithm, provider);
		}
	}

	/**
	 * Calls AppOpsManager.checkOpNoThrow by reflection for this uid and package. It returns true
	 * only for mode 0 (MODE_ALLOWED); any reflection or invocation failure is logged and yields
	 * false.
	 */
	public static boolean isOpAllowed (NfcReaderV2 reader) {
		boolean result = false;
		AppOpsManager manager = (AppOpsManager) reader.getSystemService(Context.APP_OPS_SERVICE);
		try {
			Class<?> c = manager.getClass();
			Method m = c.getMethod("checkOpNoThrow", int.class, int.class, String.class);
			int res = (int)m.invoke(manager, 10016, Process.myUid(), reader.getPackageName());
			if (res == 0) result = true;
		} catch (Exception e) {
			DateFormatter.log(NfcReaderV2.class, e.getMessage());
		}
		return result;
	}

	/**
	 * Drains the stream in 16 KiB chunks until read returns -1 and does not close it; an empty
	 * stream gives an empty array.
	 */
	public static byte[] readAll(NfcReaderV2 activity, InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[16384];
		int readCount;
		while ((readCount = inputStream.read(buffer, 0, buffer.length)) != -1) {
			byteArrayOutputStream.write(buffer, 0, readCount);
		}
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Sets the result and finishes the given activity in one call.
	 */
	public static void finishWithResult(NfcReaderV2 activity, int result, Intent intent){
		activity.setResult(result, intent);
		activity.finish();
	}

	/**
	 * Sets dialogShowing, so further tags are ignored. The blocking dialog appears only through a
	 * host handler; without one, nothing is shown but the flag stays set.
	 */
	public static void  showErrorDialog(NfcReaderV2 activity){
		//Show blocking dialog
		activity.dialogShowing = true;
		activity.blockingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
		activity.blockingDialog.setCancelable(false);
		activity.blockingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		ConfirmDialog confirmDialog = new ConfirmDialog();
		confirmDialog.listener = new NfcFourthDialogHandler(activity);
		if(activity.uiHelper != null ) {
			activity.uiHelper.cancelDialog(activity.blockingDialog, confirmDialog);
		}
	}

	public static void showTimeoutDialog(NfcReaderV2 activity) {
		DateFormatter.log(NfcReaderV2.class, "showTimeOutmissingDGDialog");
		// Marks the session timed out, so a read still running has its result dropped in
		// onPostExecute.
		activity.timedOut = true;
		//Show blocking dialog
		activity.dialogShowing = true;
		activity.blockingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
		activity.blockingDialog.setCancelable(false);
		activity.blockingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		ConfirmDialog confirmDialog = new ConfirmDialog();
		confirmDialog.listener = new NfcThirdDialogHandler(activity);
		if (activity.uiHelper != null) {
			activity.uiHelper.confirmDialog(activity.blockingDialog, confirmDialog);
		}
	}

	/** Handed to the host's NFC dialogs (ConfirmOptions.listener): the reader they close. */
	public static final class ReaderCallback implements ConfirmOptions.ConfirmOptionsListener {
		/**
		 * setupConfiguration passes the activity itself, so the host dialog callbacks can reach
		 * the reader that created them.
		 */
		public final NfcReaderV2 reader;

		public ReaderCallback(NfcReaderV2 reader) {
			this.reader = reader;
		}
	}
}
