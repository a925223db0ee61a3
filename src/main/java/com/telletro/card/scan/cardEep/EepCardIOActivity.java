/*
 * Runs the camera screen that captures one card image. It builds the preview, the capture overlay
 * and an optional custom layout, and drives a CardCaptureScanner whose callbacks report detection
 * results, edges and the final bitmap. onCreate reads the capture config from the intent and
 * checks camera permission. showCameraScannerOverlay then creates the scanner and views, and
 * onResume restarts the preview and registers accelerometer and magnetic-field listeners, which
 * onPause removes. Averaged pitch and roll drive the level indicator on the overlay, and sensor
 * angles are bucketed into four rotations that re-place the guide frame. On detection, scanning
 * pauses, the image is cached in CardDataCache under the configured attribute, and the activity
 * finishes with RESULT_OK after a voice prompt or a short delay.
 */
package com.telletro.card.scan.cardEep;

import com.telletro.utils.SdkHelper;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telletro.callback.CancelAction;
import com.telletro.callback.CardCustomViewInfo;
import com.telletro.card.CardScanner;
import com.telletro.card.DetectionInfo;
import com.telletro.card.Preview;
import com.telletro.card.R;
import com.telletro.card.Util;
import com.telletro.card.model.CardCaptureStatus;
import com.telletro.card.model.CardCaptureStatus.CaptureStatus;
import com.telletro.card.model.CardCaptureStatus.CaptureType;
import com.telletro.card.model.CardContent;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.card.utils.Logger;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.Error;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import app.cardcapture.CaptureTimeoutTimer;
import app.cardcapture.CardCaptureOverlay;
import app.cardcapture.CardCaptureScanner;
import app.cardcapture.CardDataCache;
import app.model.ScanState;
import app.common.ErrorIntents;

public class EepCardIOActivity extends AbstractCardIOActivity {
	
	/**
	 * Vibrator pattern of alternating off and on durations in milliseconds, starting at once: buzz
	 * 70, pause 10, buzz 40. onCardDetected plays it a single time by passing repeat index -1.
	 */
	public static final long vibratePattern[] = { 0L, 70L, 10L, 40L };
	
	/**
	 * Set by the first onFirstCardDetected call and reported by hasFirstCard. Once it is true,
	 * later first-card images are ignored.
	 */
	public boolean firstCardCaptured = false;
	/**
	 * Copied from the config's orientation field in onCreate. onFirstCardDetected stores the first
	 * image as front for 100 and as back for 200, and stores nothing for other values.
	 */
	public int captureMode;
	
	/**
	 * Guide frame in overlay coordinates, recomputed by applyGuideRotation. Its width sets the
	 * level indicator radius, and its right edge sets the preview scale in onCardDetected.
	 */
	public Rect guideRect;
	public final String logTag = EepCardIOActivity.class.getSimpleName();
	/**
	 * Taken from the config's quality field; onSensorChanged compares the absolute averaged pitch
	 * against it.
	 */
	public int angleLimit = 0;
	/**
	 * Attribute from the config under which onCardDetected caches the captured card.
	 */
	public RawDataAttribute captureAttribute;
	public int guideRotation;
	public LinearLayout customOverlayLayout;
	public RelativeLayout bottomContainer;
	public CountDownTimer timeoutTimer;
	public FrameLayout rootLayout;
	
	/**
	 * True when the intent asks for no camera or the processor is unsupported. onActivityResult
	 * then passes any result for request 10 straight back.
	 */
	public boolean noCamera = false;
	
	/**
	 * Level indicator offsets: averaged pitch and roll scaled by display density and clamped to a
	 * circle around the guide centre.
	 */
	public float gravityX;
	public float gravityY;
	
	public OrientationListener orientationListener;
	/**
	 * Rotation last applied to the guide. doOrientationChange compares against it, so a repeated
	 * bucket causes no rebuild.
	 */
	public int lastRotation;
	/**
	 * Rotation bucket code: 1 for 0°, 2 for 180°, 3 for 270° and 4 for 90°. It is passed to the
	 * scanner and picks the preview scale factor in onCardDetected.
	 */
	public int orientationCode;
	
	/**
	 * Asks the scanner for the torch only when both preview and overlay exist. The overlay's torch
	 * indicator is updated only when that call returns true, so with either view missing nothing
	 * changes.
	 */
	public final void setFlash(boolean b) {
		boolean isFlashOn = false;
		if (mPreview != null && overlay != null) {
			isFlashOn = mCardScanner.setFlashOn(b, Camera.Parameters.FLASH_MODE_TORCH);
		}
		Logger.debug(EepCardIOActivity.class, "setFlashOn:mPreview:" + (mPreview != null));
		Logger.debug(EepCardIOActivity.class, "setFlashOn:overlay:" + (overlay != null));
		Logger.debug(EepCardIOActivity.class, "setFlashOn:mCardScanner.setFlashOn(b, Camera.Parameters.FLASH_MODE_TORCH):" + isFlashOn);
		if (isFlashOn) {
			overlay.setTorchOn(b);
		}
	}
	
	/**
	 * Resumes scanning on the preview surface, then registers accelerometer and magnetic-field
	 * listeners at game rate. The registration happens whether or not resuming succeeded, and
	 * onPause removes it.
	 */
	public final boolean restartPreview() throws SystemErrorException {
		Logger.debug(EepCardIOActivity.class, "restartPreview");
		boolean success = false;
		// Java assertions are off by default, so a null preview shows up as a NullPointerException
		// on the next line rather than an AssertionError.
		assert mPreview != null;
		success = mCardScanner.resumeScanning(mPreview.getSurfaceHolder());
		Logger.debug(EepCardIOActivity.class, "restartPreview:success" + success);
		if (success) {
			// The bottom controls are shown only after a successful resume; onCardDetected hides
			// them again.
			bottomContainer.setVisibility(View.VISIBLE);
		}
        mSensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        
        // A missing sensor service, or either missing sensor, throws SystemErrorException, which
        // onResume turns into a finishing result code.
        if (mSensorManager == null) {
        	Logger.debug(EepCardIOActivity.class, "restartPreview:mSensorManager:CANNOT_INITIALIZE_SENSOR_MANAGER");
        	throw new SystemErrorException(Error.CANNOT_INITIALIZE_SENSOR_MANAGER);
        }
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        
        if (accelerometer == null || magnetic == null) {
        	Logger.debug(EepCardIOActivity.class, "restartPreview:mSensorManager:NO_GYROSCOPE_SENSOR");
        	Logger.debug(EepCardIOActivity.class, "NO_GYROSCOPE_SENSOR:accelerometer :" + (accelerometer == null));
        	Logger.debug(EepCardIOActivity.class, "NO_GYROSCOPE_SENSOR:magnetic :" + (magnetic == null));
        	throw new SystemErrorException(Error.NO_GYROSCOPE_SENSOR);
        }
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_GAME);
		return success;
	}
	
	
	/**
	 * Builds a black root frame holding the camera preview, the capture overlay, the inflated
	 * portrait page and an optional custom overlay from the intent. It then installs the frame as
	 * content and sends the initial INVALID_ANGLE status. It reads mCardScanner's preview size, so
	 * the scanner must already exist.
	 */
	public final void setupViews() {
		rootLayout = new FrameLayout(this);
		rootLayout.setBackgroundColor(Color.BLACK);

		ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);

		FrameLayout scanLayout = new FrameLayout(this);
        scanLayout.setId(1);

		mPreview = new Preview(this, null, this, mCardScanner.mPreviewWidth, mCardScanner.mPreviewHeight);
		FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
		mPreview.setLayoutParams(previewParams);
		scanLayout.addView(mPreview);
		
		try {
			overlay = new CardCaptureOverlay(this);
			// The overlay draws its own UI only when no verification callback is registered;
			// status updates are also sent to the callback when one exists.
			overlay.setDisplayUI(this.verificationCallback == null);
			CaptureType captureType = CardCaptureStatus.CaptureType.FRONT;
			// Maps the configured attribute to a capture type; any attribute not listed keeps the
			// FRONT default.
			switch (configuration.frontAttribute) {
			case CARD_FRONT: {
				captureType = CardCaptureStatus.CaptureType.FRONT;
				break;
			}
			case CARD_FRONT_FLASH: {
				captureType = CardCaptureStatus.CaptureType.FRONT_FLASH;
				break;
			}
			case CARD_BACK: {
				captureType = CardCaptureStatus.CaptureType.BACK;
				break;
			}
			case CARD_BACK_FLASH: {
				captureType = CardCaptureStatus.CaptureType.BACK_FLASH;
				break;
			}
			}
			// Capture starts in the INVALID_ANGLE state, and the same status object is passed to
			// both the callback and the overlay.
			CardCaptureStatus status = new CardCaptureStatus(CaptureStatus.INVALID_ANGLE, captureType);
			if (verificationCallback != null) {
				verificationCallback.onCardCaptureStatusUpdate(status);
			}
			overlay.setCardCaptureStatus(status);
		} catch (SystemErrorException e) {
			// If building the overlay fails, the activity finishes with RESULT_SYSTEM_ERROR and
			// the error's code string, and no content view is installed.
			Intent intent = new Intent();
	        String errString = String.valueOf(e);
	        Logger.debug(EepCardIOActivity.class, "updateCaptureType:SystemErrorException" + errString);
	        intent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
	        setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
	        return;
		}
		overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		if (getIntent() != null) {
			int guideColorInt = getIntent().getIntExtra("com.telletro.card.guideColor", 0);
			// Zero means no color was supplied, which falls back to green. Otherwise the alpha
			// byte is forced opaque, so 0x00FF00 becomes 0xFF00FF00.
			if (guideColorInt != 0) {
				guideColorInt = guideColorInt | 0xFF000000;
				overlay.setGuideColor(guideColorInt);
			} else {
				overlay.setGuideColor(Color.GREEN);
			}
			String scanInstructions = getIntent().getStringExtra("com.telletro.card.scanInstructions");
			// A null extra keeps the overlay's own instructions.
			if (scanInstructions != null) {
				overlay.setScanInstructions(scanInstructions);
			}
		}
		
		scanLayout.addView(overlay);
		// FrameLayout draws later children on top, so the order is preview, then overlay, then the
		// inflated page uppermost.
		scanLayout.addView(LayoutInflater.from(this).inflate(R.layout.tlk_card_capturing_page_portrait, null));
		
		RelativeLayout.LayoutParams scanLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		scanLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		scanLayoutParams.addRule(RelativeLayout.ABOVE, 2);
        rootLayout.addView(scanLayout, scanLayoutParams);
        

		bottomContainer = new RelativeLayout(this);
		bottomContainer.setGravity(Gravity.BOTTOM);

		RelativeLayout.LayoutParams buttonsContainerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
				);
		scanLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		bottomContainer.setLayoutParams(buttonsContainerParams);
        bottomContainer.setId(2);
        bottomContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        
        
		RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
				);
		relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Converts 15 dp to pixels with rounding; at density 2.0 this is 30 px.
		int buttonRelMargin = (int)(15 * getResources().getDisplayMetrics().density + 0.5f);
		relLayoutParams.setMargins(0, buttonRelMargin, 0, buttonRelMargin);

		if (getIntent() != null) {
			// Drops any custom overlay from an earlier call, so repeated setup does not stack
			// copies.
			if (customOverlayLayout != null) {
				rootLayout.removeView(customOverlayLayout);
				customOverlayLayout = null;
			}
			// -1 means no custom layout. Otherwise the layout is inflated into a full-size
			// LinearLayout above the scan views, which rotateOverlayLayout later turns.
			int customOverlayLayoutId = getIntent().getIntExtra("com.telletro.card.scanOverlayLayoutId", -1);
			if (customOverlayLayoutId != -1) {
				customOverlayLayout = new LinearLayout(this);
				ViewGroup.LayoutParams customOverlayLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				customOverlayLayout.setLayoutParams(customOverlayLayoutParams);
				getLayoutInflater().inflate(customOverlayLayoutId, customOverlayLayout);
				rootLayout.addView(customOverlayLayout);
			}
		}

		setContentView(rootLayout);
		// In full-screen mode, API 28 and above also let the window extend into display cutouts on
		// the short edges.
		if(IntegrateHKIDApi.isFullScreen()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (Build.VERSION.SDK_INT >= 28) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			}
		}
		// Recomputes the capture type and resends the INVALID_ANGLE status after the content view
		// is installed.
		CaptureType captureType = CardCaptureStatus.CaptureType.FRONT;
		switch (configuration.frontAttribute) {
		case CARD_FRONT: {
			captureType = CardCaptureStatus.CaptureType.FRONT;
			break;
		}
		case CARD_FRONT_FLASH: {
			captureType = CardCaptureStatus.CaptureType.FRONT_FLASH;
			break;
		}
		case CARD_BACK: {
			captureType = CardCaptureStatus.CaptureType.BACK;
			break;
		}
		case CARD_BACK_FLASH: {
			captureType = CardCaptureStatus.CaptureType.BACK_FLASH;
			break;
		}
		}
		CardCaptureStatus status = new CardCaptureStatus(CaptureStatus.INVALID_ANGLE, captureType);
		if (verificationCallback != null) {
			verificationCallback.onCardCaptureStatusUpdate(status);
		}
		overlay.setCardCaptureStatus(status);
	}

	/**
	 * Handles the final detected card. A null bitmap cancels the capture. Otherwise the status is
	 * marked CAPTURED, the device vibrates, scanning pauses and a scaled copy is shown on the
	 * overlay. The unscaled image is cached with the frame's brightness and corner colors, and the
	 * activity finishes with RESULT_OK when the success prompt ends or after 1.3 seconds.
	 */
	@Override
	public final void onCardDetected(Bitmap detectedBitmap, final DetectionInfo dInfo) {
		Logger.debug(EepCardIOActivity.class, "onCardDetected::::detectedBitmap:::" + (detectedBitmap == null) + ":::DetectionInfo:::" + (dInfo != null));
		if (detectedBitmap == null) {
			setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
			return;
		}
		
		boolean addToSpeakSuccess = false;

		// Any prompt still playing is stopped first, so it does not hold up the success message.
		if (languageTTSHelper != null) {
			languageTTSHelper.stop();
		}

		Logger.debug(EepCardIOActivity.class, "languageTTSHelper::::" + (languageTTSHelper != null));
		Logger.debug(EepCardIOActivity.class, "languageTTSHelper:isTTSActivated:::" + (languageTTSHelper != null && languageTTSHelper.isTTSActivated()));

		// A success prompt is queued only when TTS is activated and the attribute is CARD_FRONT;
		// every other case uses the delayed finish below.
		if (languageTTSHelper != null && languageTTSHelper.isTTSActivated()) {
			switch (configuration.frontAttribute) {
	    	case CARD_FRONT: {
	    		addToSpeakSuccess = languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_EEP_FIRST_CAPTURE_SUCCESS));
	    		Logger.debug(EepCardIOActivity.class, "addToSpeakSuccess::::" + addToSpeakSuccess);
	    		break;
	    	}
	    	case CARD_FRONT_FLASH:
			case CARD_BACK:
			case CARD_BACK_FLASH: {
	    		break;
			}
	    	}
		}

		CardCaptureStatus status = overlay.getCardCaptureStatus();
		status.setCaptureStatus(CaptureStatus.CAPTURED);
		overlay.setCardCaptureStatus(status);
		if (verificationCallback != null) {
			verificationCallback.onCardCaptureStatusUpdate(status);
		}
		
        // The edge guide switches to the integration's completion color.
        overlay.setEdgeGuideColor(IntegrateHKIDApi.getCompleteColor());

		try {
			// A missing VIBRATE permission raises SecurityException; that and any other failure
			// are only logged, and capture continues either way.
			Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(vibratePattern, -1);
		} catch (SecurityException e) {
			Logger.debug(EepCardIOActivity.class, "Could not activate vibration feedback. Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> to your application's manifest.");
			Log.e("card.io", "Could not activate vibration feedback. Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> to your application's manifest.");
		} catch (Exception e) {
			String errorString = String.valueOf(e);
			Logger.debug(EepCardIOActivity.class, "Exception while attempting to vibrate: " + errorString);
			Log.w("card.io", "Exception while attempting to vibrate: ", e);
		}

		// Pausing stops further detections while the result is shown. The bottom controls stay
		// hidden until restartPreview succeeds again.
		mCardScanner.pauseScanning();
		bottomContainer.setVisibility(View.INVISIBLE);
		// scale the captured card relative to the guide frame width
		float factor;
	    // Codes 1 and 2 are the upright rotations. Example: a guideRect.right of 1926 gives 0.95 ×
	    // 2 = 1.9 for those codes and 1.15 × 2 = 2.3 for the sideways codes.
	    if (orientationCode != 1 && orientationCode != 2) {
	    	factor = (float) 1.15 *( (float) guideRect.right / 963);
	    } else {
	    	factor = (float) 0.95 *( (float) guideRect.right / 963);
	    }

    	Matrix matrix = new Matrix();
    	matrix.postScale(factor, factor);
		// The scaled copy is only for display on the overlay; the cache keeps the original bitmap.
		Bitmap scaledBitmap = Bitmap.createBitmap(detectedBitmap, 0, 0, detectedBitmap.getWidth(), detectedBitmap.getHeight(), matrix, false);

		overlay.setBitmap(scaledBitmap);
		final Intent data = new Intent();
		CardContent content = new CardContent(detectedBitmap, captureAttribute);
		content.setBrightness(dInfo.brightness);
		content.setLeftTopColor(dInfo.getLeftTopBg());
		content.setRightTopColor(dInfo.getRightTopBg());
		content.setLeftBottomColor(dInfo.getLeftBottomBg());
		content.setRightBottomColor(dInfo.getRightBottomBg());
		// Removing and then putting replaces any earlier card stored for the same attribute.
		CardDataCache.cache.remove(content.getAttribute());
		CardDataCache.cache.put(content.getAttribute(), content);

		Logger.debug(EepCardIOActivity.class, "Build.VERSION.SDK_INT:" + true);
		Logger.debug(EepCardIOActivity.class, "languageTTSHelper:isNull" + (languageTTSHelper != null));
        
        Logger.debug(EepCardIOActivity.class, "MODEL:" + Build.MODEL);
        
		Logger.debug(EepCardIOActivity.class, "addToSpeakSuccess :::" + addToSpeakSuccess);
		// When the prompt was queued, the utterance callback delivers the result on completion or
		// on error, so a speech failure still finishes with RESULT_OK.
		if (addToSpeakSuccess) {
			class UtteranceCallback extends UtteranceProgressListener {

				@Override
				public void onStart(String s) {

				}

				@Override
				public void onDone(String s) {
					Logger.debug(UtteranceCallback.class, "capture success ");
					EepCardIOActivity.this.setResultAndFinish(CardIOConstants.RESULT_OK, data);
				}

				@Override
				public void onError(String s) {
					Logger.debug(UtteranceCallback.class, "tts:onError:" + s);
					EepCardIOActivity.this.setResultAndFinish(CardIOConstants.RESULT_OK, data);
				}
			}
			languageTTSHelper.setUtteranceCompletedListener(new UtteranceCallback());
		} else {
			class PostDelayRunnable implements Runnable {
				@Override
				public void run() {
					Logger.debug(PostDelayRunnable.class, "VO");
					Logger.debug(PostDelayRunnable.class, "capture success in SpeakSuccess");
					setResultAndFinish(CardIOConstants.RESULT_OK, data);
				}
			}
			// Without a prompt, finishing is posted with a 1300 ms delay, so the captured image
			// stays on screen for that long.
			new Handler().postDelayed(new PostDelayRunnable(), 1300);
		}
		
	}

	/**
	 * Reads the capture config, runs the manifest check, then either marks the no-camera path,
	 * opens the camera path, or finishes with an error or permission result.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(EepCardIOActivity.class, "onCreate");
		final Intent intent = getIntent();
		SdkHelper.applyTheme(this, getIntent().getBooleanExtra("com.telletro.card.keepApplicationTheme", false));

		
		// A missing extra or a null config finishes with RESULT_SYSTEM_ERROR and
		// CANNOT_PASS_CAPTURING_CONFIG. finish() does not return from this method, so the checks
		// below still run.
		if (intent.hasExtra("com.tlk.card.capture.config")) {
			Logger.debug(EepCardIOActivity.class, "EXTRA_CAPTURE_CAPTURE_CONFIG");
			Bundle bundle = intent.getBundleExtra("com.tlk.card.capture.config");
			ScanState conf = (ScanState) bundle.getParcelable("com.tlk.card.capture.config");
			if (conf == null) {
				Logger.debug(EepCardIOActivity.class, "conf == null");
				Intent errorIntent = new Intent();
		        errorIntent.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
				setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, errorIntent);
			} else {
				Logger.debug(EepCardIOActivity.class, "conf != null");
				this.captureMode = conf.orientation;
				this.angleLimit = conf.quality;
				this.captureAttribute = conf.frontAttribute;
				int rotationalOffset = conf.rotation;
				boolean mirrored = conf.mirrored;
				
				// The timeout starts only when the config's rotation value is positive and
				// mirrored is set. The value counts seconds, so 30 gives 30000 ms.
				if(rotationalOffset>0 && mirrored){
					int timeout=rotationalOffset*1000;
					timeoutTimer = new CaptureTimeoutTimer(this, timeout).start();
				}
			}
		} else {
			Intent errorIntent = new Intent();
			Logger.debug(EepCardIOActivity.class, "EXTRA_ERROR");
	        errorIntent.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
			setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, errorIntent);
		}

		// A non-null message from the manifest check is thrown as a RuntimeException, aborting
		// creation.
		String errorMsg = Util.manifestHasConfigChange(getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY), AbstractCardIOActivity.class);
		if (errorMsg != null) {
			throw new RuntimeException(errorMsg);
		}
		
		// Restores the flag saved in onSaveInstanceState. While it is true, the API 23+ branch
		// skips the permission check entirely.
		if (savedInstanceState != null) {
			waitingForPermission = savedInstanceState.getBoolean("com.telletro.card.waitingForPermission");
		}

		// On the no-camera path, no scanner or camera views are built here.
		if (intent.getBooleanExtra("com.telletro.card.noCamera", false) || !CardScanner.processorSupported()) {
			noCamera = true;
		} else {
			try {
				// From API 23 the runtime camera permission is checked, and a denied permission
				// finishes instead of prompting; older versions skip the check. Any exception in
				// either branch goes to handleGeneralExceptionError.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (!waitingForPermission) {
						int checkPermission = checkSelfPermission(Manifest.permission.CAMERA);
						// A denied permission finishes the activity with
						// result 4.
						if (checkPermission == PackageManager.PERMISSION_DENIED) {
							Logger.debug(getClass(), "waitingForPermission:::CardIOConstants.RESULT_PERMISSION_DENIED");
							setResultAndFinish(CardIOConstants.RESULT_PERMISSION_DENIED, null);
						} else {
							Logger.debug(getClass(), "waitingForPermission;android23AndAboveHandleCamera");
							checkCamera();
							android23AndAboveHandleCamera();
						}
					}
				} else {
					Logger.debug(getClass(), "android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M");
					Logger.debug(getClass(), "checkCamera;android23AndAboveHandleCamera");
					checkCamera();
					android22AndBelowHandleCamera();
				}
			} catch (final Exception e) {
				Logger.debug(EepCardIOActivity.class, "handleGeneralExceptionError" + String.valueOf(e));
				handleGeneralExceptionError(e);
			}
		}
	}

	/**
	 * Runs only once the scanner and preview exist and no permission wait is flagged. It keeps the
	 * screen on and sets FLAG_SECURE, which keeps the window out of screenshots and non-secure
	 * displays. It then restarts the preview and sensors and turns the torch off.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (!waitingForPermission && mCardScanner != null && mPreview != null) {
			Util.logNativeMemoryStats();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			if (orientationListener != null) {
				orientationListener.enable();
			}
			try {
				if (!restartPreview()) {
					Logger.debug(getClass(), "!restartPreview():" + Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
			        Intent intent = new Intent();
			        intent.putExtra("tlk.card.error", Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
					setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
				} else {
					setFlash(false);
				}
			} catch (SystemErrorException e) {
				String errString = String.valueOf(e);
		        Logger.debug(EepCardIOActivity.class, "restartPreview:SystemErrorException:" + errString);
		        Log.d(logTag, e.getError().getCodeAndMessage());
				// A missing sensor pair maps to RESULT_NO_GRAVITY_SENSOR with no data; other
				// system errors carry their error through ErrorIntents.
				if (e.getError() == Error.NO_GYROSCOPE_SENSOR) {
					Logger.debug(EepCardIOActivity.class, "restartPreview:SystemErrorException:RESULT_NO_GRAVITY_SENSOR");
					setResultAndFinish(CardIOConstants.RESULT_NO_GRAVITY_SENSOR, null);
				} else {
					Logger.debug(EepCardIOActivity.class, "restartPreview:SystemErrorException:RESULT_SYSTEM_ERROR");
			        Intent intent = new Intent();
			        ErrorIntents.putError(e, intent, "tlk.card.error");
					setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
				}
			}
			// Replays the last rotation, so the guide is rebuilt when the scanner's rotational
			// offset moves it into another bucket. With zero offset it matches lastRotation and
			// nothing changes.
			doOrientationChange(lastRotation);
		}
	}
	
	// ========== Sensor methods ==========

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Averages the buffered pitch and roll samples into the overlay's level indicator, and
		// pushes the angle-validity flag to the scanner and the overlay.
		super.onSensorChanged(event);
		float avgPitch = 0;
		float avgRoll = 0;
		
		for (int i = 0; i < pitches.size(); i ++) {
			avgPitch+=pitches.get(i);
			avgRoll+=rolls.get(i);
		}
		
		// An empty sample list makes these float divisions NaN rather than throwing.
		avgPitch = avgPitch / pitches.size();
		avgRoll = avgRoll / rolls.size();
		
		// The scale is density divided by 1.5; at density 3.0, an average pitch of 10 gives
		// gravityX 20.
		final float density = getResources().getDisplayMetrics().density / 1.5f;
		gravityX = avgPitch * density;
		gravityY = avgRoll * density;
		
		// The indicator stays inside a circle whose radius is 16.5% of the guide width, e.g. 165
		// px for a 1000 px guide. Outside it, the point returned for the line through (2·pitch,
		// 2·roll) replaces the offsets; a null return keeps the unclamped values.
		if (isOutOfCircle(gravityX, gravityY, 0, 0, guideRect.width() * 0.165f)) {
			float[] point = getCircleLineIntersectionPoint(0, 0, avgPitch * 2, avgRoll * 2, 0, 0, guideRect.width() * 0.165f);
			if (point != null) {
				gravityX = point[0];
				gravityY = point[1];
			}
		}
		
		boolean validRangeOfCapturingAngle = true;
		
		if (!(Math.abs(avgPitch) > angleLimit)) {
			if (configuration.frontAttribute == RawDataAttribute.CARD_FRONT_FLASH && deviceProfileHelper.getTDValue() != 0) {
				if (avgRoll > deviceProfileHelper.getTDValue()) {
					deviceProfileHelper.getTDValue();
				}
			} else {
				Math.abs(avgRoll);
			}
		}
		this.overlay.updateInstruction(validRangeOfCapturingAngle);
		
		mCardScanner.setValidRangeOfCapturingAngle(validRangeOfCapturingAngle);
		if (overlay != null) {
			overlay.setValidCapturingAngle(validRangeOfCapturingAngle);
			// X is negated before drawing, so the indicator moves opposite to positive pitch.
			overlay.setGravityValues(-gravityX, gravityY);
			overlay.invalidate();
		}
	}

	// =========== Language and TTS ==========

	@Override
	public final void onTtsInitSuccess() {
		// Once speech is ready, sets the voice language and queues the initial capture prompt for
		// CARD_FRONT only. Nothing is spoken if the activity is already finishing, such as after a
		// config error in onCreate.
		super.onTtsInitSuccess();
		if (!isFinishing()) {
			setVoLanguage();
			switch (configuration.frontAttribute) {
	    	case CARD_FRONT: {
	    		languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_EEP_FIRST_CAPTURE));
	    		break ;
	    	}
	    	case CARD_FRONT_FLASH:
			case CARD_BACK:
			case CARD_BACK_FLASH: {
	    		break ;
			}
	    	}
		} 
	}
	
	/**
	 * Keeps the latest detection result in the inherited detectionInfo field and redraws the
	 * overlay with it.
	 */
	@Override
	public final void updateDetectionInfo(DetectionInfo dInfo) {
		Logger.debug(EepCardIOActivity.class, "updateDetectionInfo" + dInfo.detected());
		Logger.debug(EepCardIOActivity.class, "updateDetectionInfo:detected: " + dInfo.detected());
		Logger.debug(EepCardIOActivity.class, "updateDetectionInfo:complete: " + dInfo.complete);
		detectionInfo = dInfo;
		overlay.setDetectionInfo(detectionInfo);
		overlay.invalidate();
	}
	
	/**
	 * Rotates the custom overlay about its centre using a zero-length animation that keeps its end
	 * state; view animations change only drawing, not layout bounds. Integer halves are used, so a
	 * 101 px width pivots at 50.
	 */
	public final void rotateOverlayLayout(float rotation) {
		if (customOverlayLayout != null) {
			float px = customOverlayLayout.getWidth() / 2;
			float py = customOverlayLayout.getHeight() / 2;
			Animation anim = new RotateAnimation(0.0f, rotation, px, py);
			anim.setDuration(0);
			anim.setRepeatCount(0);
			anim.setFillAfter(true);
			customOverlayLayout.setAnimation(anim);
		}
	}

	/**
	 * Recomputes the guide frame from the surface size and shifts it down by the surface's top
	 * into overlay coordinates. It then hands the frame and the rotation to the overlay.
	 * guideRotation is stored even when the surface view is missing, but guideRect and
	 * lastRotation then stay unchanged.
	 */
	public final void applyGuideRotation(final int rotation) {
		guideRotation = rotation;
		View surfaceView = mPreview.getSurfaceView();
		if (surfaceView == null) {
			return;
		}
		guideRect = mCardScanner.getGuideFrame(surfaceView.getWidth(), surfaceView.getHeight());
		guideRect.top += surfaceView.getTop();
		guideRect.bottom += surfaceView.getTop();
		
		overlay.setGuideAndRotation(guideRect, rotation);
		lastRotation = rotation;
	}
	
	/**
	 * Adds the scanner's rotational offset to a sensor angle and snaps it to 0°, 90°, 180° or 270°
	 * within ±15° windows; angles between windows change nothing. Example: 80 with zero offset
	 * gives rotation 90 and code 4, while 120 gives no change. Negative angles or a missing
	 * scanner are ignored.
	 */
	@Override
	public final void doOrientationChange(int orientation) {
		if (orientation < 0 || mCardScanner == null) {
			return;
		}
		
		orientation = orientation + mCardScanner.getRotationalOffset();
		// Only sums above 360 wrap; exactly 360 still lands in the upright window because it is
		// above 345.
		if (orientation > 360) {
			orientation = orientation - 360;
		}
		
		int newRotation = -1;
		if (orientation >= 15 && orientation <= 345) {
			if (orientation > 75 && orientation < 105) {
				newRotation = 90;
				orientationCode = 4;
			} else {
				if (!(orientation > 165 && orientation < 195)) {
					if (orientation > 255 && orientation < 285) {
						newRotation = 270;
						orientationCode = 3;
					}
				} else {
					newRotation = 180;
					orientationCode = 2;
				}
			}
		} else {
			// Angles below 15 or above 345 count as upright.
			newRotation = 0;
			orientationCode = 1;
		}
		
		// A repeated bucket reapplies nothing, although orientationCode has already been updated
		// above.
		if (newRotation >= 0 && newRotation != lastRotation) {
			mCardScanner.setDeviceOrientation(orientationCode);
			applyGuideRotation(newRotation);
			float rotation = newRotation;
			// The custom overlay turns the other way for sideways positions: guide 90 becomes
			// overlay 270, and guide 270 becomes overlay 90.
			if (newRotation == 90) {
				rotation = 270.0f;
			} else if (newRotation == 270) {
				rotation = 90.0f;
			}
			rotateOverlayLayout(rotation);
		}
	}
	
	
	@Override
	public final String getInstruction() {
		return overlay.getScanInstructions();
	}

	/**
	 * Loads the triangle drawable and scales it to 55 px wide, keeping the aspect ratio with
	 * integer math, then passes it to the scanner. Example: a 110×80 source becomes 55×40.
	 */
	@Override
	public final void getTriangle() {
		
		Bitmap triangle = BitmapFactory.decodeResource(getResources(), R.drawable.tlk_tri);
		int scaled_tri_width = 55;
		int scaled_tri_height = triangle.getHeight() * scaled_tri_width / triangle.getWidth();
		Bitmap scaledTriangle = Bitmap.createScaledBitmap(triangle, scaled_tri_width, scaled_tri_height, false);
		
		mCardScanner.setTriangle(scaledTriangle);
		
		scaledTriangle.recycle();
		
	}
	@Override
	public final boolean hasFirstCard() {
		return firstCardCaptured;
	}
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * For request 10, card-info or entry-cancel results, or any result on the no-camera path, are
	 * passed back and finish. Other results just show the bottom controls again.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 10) {
			if (resultCode == CardIOConstants.RESULT_CARD_INFO ||
					resultCode == CardIOConstants.RESULT_ENTRY_CANCELED ||
					noCamera) {
				setResultAndFinish(resultCode, data);
			} else {
				if (bottomContainer != null) {
					bottomContainer.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Disables orientation callbacks, ends scanning and releases the scanner, and cancels any
	 * capture timeout so it cannot fire after destruction.
	 */
	@Override
    public final void onDestroy() {
        overlay = null;
        if (this.orientationListener != null) {
        	this.orientationListener.disable();
        }
        setFlash(false);
		if (mCardScanner != null) {
			this.mCardScanner.endScanning();
			this.mCardScanner = null;
		}
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		
        super.onDestroy();
	}

	/**
	 * Passes edge information to the overlay without forcing a redraw, unlike updateDetectionInfo.
	 */
	@Override
	public final void onEdgeUpdate(DetectionInfo dInfo) {
		overlay.setDetectionInfo(dInfo);
	}

	/**
	 * Only the first call stores an image, and the flag is set even when captureMode matches
	 * neither case.
	 */
	@Override
	public final void onFirstCardDetected(Bitmap detectedBitmap) {
		if (!firstCardCaptured) {
			// capture mode 100 keeps the first image as the front card, 200 as the back card
			switch (captureMode) {
			case 100: {
				CardDataCache.cache.remove(RawDataAttribute.CARD_FRONT);
				CardDataCache.cache.put(RawDataAttribute.CARD_FRONT, new CardContent(detectedBitmap,
						RawDataAttribute.CARD_FRONT));
				break;
			}
			case 200: {
				CardDataCache.cache.remove(RawDataAttribute.CARD_BACK);
				CardDataCache.cache.put(RawDataAttribute.CARD_BACK, new CardContent(
						detectedBitmap, RawDataAttribute.CARD_BACK));
				break;
			}
			}
			firstCardCaptured = true;
		}
	}

	/**
	 * On the first preview frame, gives the overlay the preview's bounds and resets to upright
	 * code 1 and rotation 0 to place the guide. It then sends an empty DetectionInfo as the edge
	 * state.
	 */
	@Override
	public final void onFirstFrame() {
		View surfaceView = mPreview.getSurfaceView();
		if (overlay != null) {
			Rect rect = new Rect(surfaceView.getLeft(), surfaceView.getTop(),
					surfaceView.getRight(), surfaceView.getBottom());
			overlay.setCameraPreviewRect(rect);
		}
		orientationCode = 1;
		applyGuideRotation(0);

		onEdgeUpdate(new DetectionInfo());
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (orientationListener != null) {
			orientationListener.disable();
		}
		// Mirrors onResume: torch off, scanner paused, and the sensor listeners from
		// restartPreview removed.
		setFlash(false);
		if (mCardScanner != null) {
			mCardScanner.pauseScanning();
		}
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
		
		// Speech is stopped, so a prompt does not keep playing while the screen is paused.
		if (languageTTSHelper != null) {
			languageTTSHelper.stop();
		}
	}
	
	/**
	 * Saves the permission-wait flag that onCreate restores.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("com.telletro.card.waitingForPermission", waitingForPermission);
	}

	@Override
	public final void setCardType(String cardType) {
		
	}

	/**
	 * After installing the view, registers a cancel handler that pauses capture and hands a dialog
	 * and a CancelAction to the verification callback. Denial resumes and restores the torch to
	 * the configured visibility; confirmation finishes with RESULT_CANCELED. When a callback
	 * exists, it also receives the visible area, the top-shifted guide frame, rotation 0 and the
	 * cardeep type.
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		CardCustomViewInfo viewInfo = new CardCustomViewInfo();
		viewInfo.setOnCardCaptureCancelListener(new CardCustomViewInfo.OnCardCaptureCancelListener() {
			
			@Override
			public void onCancel() {
				final CancelAction action = new CancelAction();
				action.setOrientation(com.telletro.callback.CancelAction.Orientation.portrait);
				action.setOnCancelListener(new CancelAction.OnCancelListener() {
					
					@Override
					public void onCancelDenied() {
						// onPause and onResume are called here as plain methods, not through the
						// activity lifecycle.
						onResume();
						mCardScanner.setFlashOn(configuration.visible, Camera.Parameters.FLASH_MODE_TORCH);
					}
					
					@Override
					public void onCancelConfirm() {
						EepCardIOActivity.this.setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
					}
				});
				onPause();
				// The dialog theme follows the full-screen setting, and on API 28 and above its
				// window also extends into short-edge cutouts.
				int defaultTheme = IntegrateHKIDApi.isFullScreen() ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar;
				final Dialog dialog = new Dialog(EepCardIOActivity.this, defaultTheme);
				dialog.setCancelable(false);
				if(IntegrateHKIDApi.isFullScreen()) {
					if (Build.VERSION.SDK_INT >= 28) {
						dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
						dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
					}
				}
				verificationCallback.onCancel(dialog, action);
			}
		});
		
		if (verificationCallback != null) {
			
			viewInfo.setSurfaceView(getVisibleArea());
			Rect guideFrame = mCardScanner.getGuideFrame(viewInfo.getSurfaceView().width(), viewInfo.getSurfaceView().height());
			guideFrame.top += viewInfo.getSurfaceView().top;
			guideFrame.bottom += viewInfo.getSurfaceView().top;
			viewInfo.setGuideFrame(guideFrame);
			viewInfo.setRotation(0);
			viewInfo.setCardType(CardCustomViewInfo.CardType.cardeep);
			verificationCallback.onCardCaptureView(getApplicationContext(), getDelegate(), viewInfo);
		}
	}

	/**
	 * Sets the result before finishing, so the caller receives it in onActivityResult.
	 */
	@Override
	public final void setResultAndFinish(int resultCode, Intent intent) {
		setResult(resultCode, intent);
		finish();
	}


	/**
	 * Hides the action bar and builds the capture path in a fixed order. It creates the scanner
	 * upright, prepares it and loads the triangle, then builds the views that read the scanner's
	 * preview size and finally the orientation listener. A scanner construction error finishes
	 * with RESULT_SYSTEM_ERROR; any later exception goes to handleGeneralExceptionError.
	 */
	@Override
	public final void showCameraScannerOverlay() {
		getWindow().getDecorView();
		
    	final ActionBar actionBar = getActionBar();
    	if (actionBar != null) {
    		actionBar.hide();
    	}

        try {
	        guideRect = new Rect();
	        orientationCode = 1;
            try {
            mCardScanner = new CardCaptureScanner(this, orientationCode, this);

            } catch (SystemErrorException e) {
            	e.printStackTrace();
            	Logger.debug(getClass(), "showCameraScannerOverlay:SystemErrorException:" + e);
		        Intent intent = new Intent();
		        intent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
				setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
				return;
            }
            mCardScanner.prepareScanner();
            getTriangle();
            setupViews();
            orientationListener = new OrientationListener(EepCardIOActivity.this);
    	} catch (Exception e) {
    		Logger.debug(EepCardIOActivity.class, "showCameraScannerOverlay:Exception:" + e);
    		handleGeneralExceptionError(e);
    	}
	}

	/**
	 * Inverts the scanner's current torch state through setFlash, which also updates the overlay
	 * indicator.
	 */
	@Override
	public final void toggleFlash() {
		setFlash(!mCardScanner.isFlashOn());
	}

	@Override
	public final void triggerAutoFocus() {
		mCardScanner.triggerAutoFocus(true);
	}

	/**
	 * onFirstFrame resets the guide to rotation 0, so the current rotation is saved first and
	 * reapplied afterwards.
	 */
	@Override
	public final void updateLayout() {
		int storedRotation = guideRotation;
		onFirstFrame();
		applyGuideRotation(storedRotation);
	}
}
