/*
 * Starts the NFC reader activity for a result and turns its result intent into a CaptureResult.
 * startCapture puts the inputs into intent extras and keeps the dialog handler in a static field.
 * The caller then passes the intent it receives in onActivityResult, under the same requestCode,
 * to parseResult.
 */
package app.nfc;

import android.app.Activity;
import android.content.Intent;

import com.telletro.nfcreader.NfcReaderV2;

import java.security.Security;
import java.util.ArrayList;

import app.dialog.DialogHandler;
import app.document.CaptureResult;
import app.document.DocumentType;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class NfcCaptureLauncher {

	public static boolean inProgress = false;
	public static DialogHandler dialogHandler = null;
	public static int retryCount = 3;

	public static void startCapture(
			Activity from,
			String metadata,
			String locateMessage,
			String initialDocumentNumber,
			DialogHandler dialogHandler,
			int requestCode,
			DocumentType documentType
	) {
		// insertProviderAt does not add a provider that is already installed, so repeated captures
		// don't stack copies.
		Security.insertProviderAt(new BouncyCastleProvider(), 1);

		Intent intent = new Intent(from, NfcReaderV2.class);

		// toString gives the constant name, for example "PASSPORT", not the code field, though the
		// two are equal for every constant.
		intent.putExtra("tlk.nfc.document.type", documentType.toString());
		intent.putExtra("tlk.nfc.file.path", metadata);
		intent.putExtra("tlk.nfc.locale", locateMessage);
		intent.putExtra("tlk.nfc.mrz", initialDocumentNumber);

		// Shared static state: each call replaces the handler from the previous capture.
		NfcCaptureLauncher.dialogHandler = dialogHandler;

		from.startActivityForResult(intent, requestCode);
	}

	/**
	 * Each extra is optional; an intent carrying none gives an empty image list, null filePaths
	 * and null mrzData.
	 */
	public static CaptureResult parseResult(Intent intent) {
		// Each present extra is mapped on its own. The captured file path becomes a one-element
		// list, the image byte array is appended to images, and MrzData is rebuilt through its
		// CREATOR.
		CaptureResult captureResult = new CaptureResult();

        if (intent.hasExtra("tlk.nfc.captured.file")) {
            String outputPath = intent.getStringExtra("tlk.nfc.captured.file");
            ArrayList<String> messageImages =	new ArrayList<>();
            messageImages.add(outputPath);
            captureResult.filePaths = messageImages;
        }

		if (intent.hasExtra("tlk.nfc.captured.image")) {

			byte[] image = intent.getByteArrayExtra("tlk.nfc.captured.image");
			if (image == null) {
				captureResult.images = new ArrayList<>();
			}
			captureResult.images.add(image);
		}

		if (intent.hasExtra("tlk.nfc.captured.nfc")) {
			captureResult.mrzData = intent.getParcelableExtra("tlk.nfc.captured.nfc");
		}

		return captureResult;
	}
}
