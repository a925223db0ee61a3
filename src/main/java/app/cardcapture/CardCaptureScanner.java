/*
 * Reads capture thresholds from a ScanState parcelled in the launching intent, and fails
 * construction if it is absent. Each preview frame then goes through native detection, focus,
 * face-side and lighting checks before the card is handed to the activity. A processingInProgress
 * flag drops frames that arrive mid-processing, and processed buffers are returned to the camera
 * when one is given. Alerts go through alertCallback: edge_not_found appears only after no edge
 * has been seen for a configured time, and face_not_found only after the face side has been wrong
 * for a configured time. With a first-card pass, the first acceptable frame goes to
 * onFirstCardDetected and turns on the torch. Later frames reach onCardDetected under the same
 * conditions that readyToCaptureCard returns.
 */
package app.cardcapture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.telletro.card.CardScanner;
import com.telletro.card.DetectionInfo;
import com.telletro.card.model.CardAlertType;
import com.telletro.card.model.ConfigInfo;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.card.scan.AbstractMainActivity;
import com.telletro.card.scan.AlertCallback;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import app.model.ScanState;

public final class CardCaptureScanner extends CardScanner {

	// Integration config.
	public boolean faceLeftAligned;
	/**
	 * When true, one card must be passed to onFirstCardDetected before any frame can reach
	 * onCardDetected.
	 */
	public boolean needsFirstCardPass;
	/**
	 * This is also set to true after the first-card pass, so glare no longer raises an alert or
	 * blocks that pass from then on.
	 */
	public boolean glareTolerated;
	public boolean shadowTolerated;
	public boolean checkSpotlight;
	/**
	 * A brightness at or below this value raises too_dark, but only when neither glare nor shadow
	 * is tolerated.
	 */
	public float minBrightness;
	public float minFocusScore;
	public float minBackgroundBrightness;
	/**
	 * -1 means the no-card clock has not started. It starts on the first frame only if the no-card
	 * timeout is positive.
	 */
	public long lastDetectionTimestamp = -1L;
	// Internal algorithm.
	public ConfigInfo config;

	public CardCaptureScanner(AbstractCardIOActivity scanActivity, int packageNum, AlertCallback alertCallback) throws SystemErrorException {
		super(scanActivity, packageNum, alertCallback);
		Intent intent = scanActivity.getIntent();
		// A missing extra and a null state both throw, so a scanner never exists without its
		// thresholds.
		if (intent.hasExtra("com.tlk.card.capture.config")) {
			Bundle bundle = intent.getBundleExtra("com.tlk.card.capture.config");
			ScanState state = (ScanState) bundle.getParcelable("com.tlk.card.capture.config");
			if (state != null) {
				faceLeftAligned = state.locked;
				torchMode = state.visible;
				needsFirstCardPass = state.enabled;
				// A global setting can force tolerance of glare and shadow, whatever the state
				// says.
				glareTolerated = state.selected || IntegrateHKIDApi.isDisableGlareDetection();
				shadowTolerated = state.flipped || IntegrateHKIDApi.isDisableGlareDetection();
				checkSpotlight = state.cropped;
				minBrightness = state.scaleY;
				minFocusScore = state.confidence;
				minBackgroundBrightness = state.threshold;
				nSetupForGlareShadowDetection(4);
			} else {
				throw new SystemErrorException(com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG);
			}
		} else {
			throw new SystemErrorException(com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG);
		}
	}

	@Override
	public void prepareScanner() {
		super.prepareScanner();
		// The config is created once and then reused by later prepareScanner calls.
		if (config == null) config = new ConfigInfo();
	}

	@Override
	public void onPreviewFrame(byte[] nv21Bytes, Camera camera) {
		if (lastDetectionTimestamp == -1L) {
			if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0) {
				lastDetectionTimestamp = System.currentTimeMillis();
			}
		}
		if (nv21Bytes == null) return;
		// While a frame is being processed, new frames are counted and their buffers re-queued so
		// the camera can reuse them.
		if (processingInProgress) {
			numFramesSkipped += 1;
			if (camera != null) {
				camera.addCallbackBuffer(nv21Bytes);
			}
			return;
		}
		processingInProgress = true;
		// The frame orientation is fixed to 1, and the activity is told about the first frame
		// exactly once.
		if (mFirstPreviewFrame) {
			mFirstPreviewFrame = false;
			mFrameOrientation = 1;
			mScanActivityRef.get().onFirstFrame();
		}
		DetectionInfo scanInfo = new DetectionInfo();
		// With the torch on, native scanning is skipped for the first 2500 ms after the camera
		// starts. For example, 1 s after start, scanInfo stays default and is still passed to the
		// activity.
		if (!torchMode || (System.currentTimeMillis() - cameraStartTimestamp) > 2500) {
			nScanFrame(
					nv21Bytes, mPreviewWidth, mPreviewHeight, mFrameOrientation,
					scanInfo, config, detectedBitmap, mScanExpiry, bypassCrCb);
		}
		mScanActivityRef.get().updateDetectionInfo(scanInfo);
		// The check is negated so that a NaN focus score also counts as out of focus, in which
		// case autofocus is retriggered.
		if (!(scanInfo.focusScore >= minFocusScore)) {
			// A blurry frame that still shows a detected card clears any alert.
			if (mValidRangeOfCapturingAngle && scanInfo.detected()) {
				alertCallback.updateAlert(scanInfo.complete, CardAlertType.no_alert);
			}
			triggerAutoFocus(false);
			// A found edge restarts the no-card clock. Otherwise edge_not_found is raised on every
			// frame once the limit has passed; for example, with a limit of 3000, the last edge
			// seen 3500 ms ago alerts.
			if (scanInfo.foundEdge() != 0) {
				lastDetectionTimestamp = System.currentTimeMillis();
			} else {
				if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0) {
					if ((System.currentTimeMillis() - lastDetectionTimestamp) > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
						alertCallback.updateAlert(scanInfo.complete, CardAlertType.edge_not_found);
					}
				}
			}
			// Resetting this restarts the wait before face_not_found on the next detection.
			faceDetectedTimestamp = -1L;
		} else {
			if (mValidRangeOfCapturingAngle) {
				if (scanInfo.predicted() || scanInfo.detected()) {
					lastDetectionTimestamp = System.currentTimeMillis();
					// Try to detect face if SDK is available.
					if (faceDetectedTimestamp == -1L) {
						faceDetectedTimestamp = System.currentTimeMillis();
					}
					boolean faceLeftDetected;
					if (AbstractMainActivity.hasGooglePlayServices) {
						Bitmap bitmap = detectedBitmap;
						// A new detector is built and released for every frame that gets here.
						FaceDetector detector = new FaceDetector.Builder(mScanActivityRef.get().getApplicationContext())
								.setTrackingEnabled(false)
								.build();
						// A detector that is not ready is treated as finding the face on the
						// expected side.
						if (!detector.isOperational()) {
							detector.release();
							faceLeftDetected = faceLeftAligned;
						} else {
							// Scale down to a third before detection.
							bitmap = Bitmap.createScaledBitmap(
									bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, true);
							Frame frame = new Frame.Builder().setBitmap(bitmap).build();
							SparseArray<Face> faces = detector.detect(frame);
							// Pick the largest face as the front view face.
							Face frontViewFace = null;
							// The widest face wins, and null entries are skipped.
							for (int k = 0; k < faces.size(); k++) {
								if (faces.valueAt(k) == null) continue;
								if (frontViewFace == null) {
									frontViewFace = faces.valueAt(k);
								} else if (frontViewFace.getWidth() < faces.valueAt(k).getWidth()) {
									frontViewFace = faces.valueAt(k);
								}
							}
							detector.release();
							if (frontViewFace != null) {
								// A face starting within the left sixth of the bitmap is considered on the left.
								faceLeftDetected = frontViewFace.getPosition().x < detectedBitmap.getWidth() / 6;
							} else {
								faceLeftDetected = false;
							}
						}
					} else {
						// Otherwise skip Google ML and assume the orientation is correct.
						faceLeftDetected = faceLeftAligned;
					}
					// The face_not_found alert appears only after the timeout has elapsed since
					// faceDetectedTimestamp. A negative timeout turns it off, and 0 alerts as soon
					// as any time has passed.
					if (faceLeftDetected != faceLeftAligned) {
						// Face orientation is not proper, let's wait for a while.
						if (IntegrateHKIDApi.getTimeoutForShowNoFaceAlert() >= 0) {
							if ((System.currentTimeMillis() - faceDetectedTimestamp) > IntegrateHKIDApi.getTimeoutForShowNoFaceAlert()) {
								alertCallback.updateAlert(scanInfo.complete, CardAlertType.face_not_found);
							}
						}
					} else {
						// The first-card pass ignores the lighting checks, except glare when glare
						// is not tolerated.
						if (needsFirstCardPass && !mScanActivityRef.get().hasFirstCard()
								&& (glareTolerated || !scanInfo.hasGlare())) {
							// Hand over the first card, then ignore glare and turn the torch on.
							glareTolerated = true;
							mScanActivityRef.get().onFirstCardDetected(detectedBitmap);
							setFlashOn(true, "torch");
						} else {
							boolean validBrightness = true;
							if (checkSpotlight) validBrightness = scanInfo.isDetectedSpotlightInROI();
							// At most one alert is set per frame, in this order of precedence:
							// too_dark, background_too_dark (only with the torch off and the
							// global flag set), glare, shadow, then none.
							if (!glareTolerated && !shadowTolerated && scanInfo.brightness <= minBrightness) {
								alertCallback.updateAlert(scanInfo.complete, CardAlertType.too_dark);
							} else if (!torchMode && scanInfo.backgroundBrightness <= minBackgroundBrightness && IntegrateHKIDApi.isRejectCardBackgroundLowerEqualThanGrayscaleEep()) {
								alertCallback.updateAlert(scanInfo.complete, CardAlertType.background_too_dark);
							} else if (!glareTolerated && scanInfo.hasGlare()) {
								alertCallback.updateAlert(scanInfo.complete, CardAlertType.glare);
							} else if (!shadowTolerated && scanInfo.hasShadow()) {
								alertCallback.updateAlert(scanInfo.complete, CardAlertType.shadow);
							} else {
								alertCallback.updateAlert(scanInfo.complete, CardAlertType.no_alert);
							}
							// Capture needs the first-card pass done, a valid spotlight if one is
							// checked, an empty instruction and no alert on screen. Complete is
							// set before the update, so the activity sees it before onCardDetected
							// runs.
							if (!(needsFirstCardPass && !mScanActivityRef.get().hasFirstCard()) && validBrightness
									&& mScanActivityRef.get().getInstruction().equals("") && !alertCallback.isAlertOnScreen()) {
								scanInfo.complete = true;
								mScanActivityRef.get().updateDetectionInfo(scanInfo);
								mScanActivityRef.get().onCardDetected(detectedBitmap, scanInfo);
							}
						}
					}
				} else {
					if (scanInfo.foundEdge() != 0) {
						lastDetectionTimestamp = System.currentTimeMillis();
					} else {
						if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0) {
							if ((System.currentTimeMillis() - lastDetectionTimestamp) > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
								alertCallback.updateAlert(scanInfo.complete, CardAlertType.edge_not_found);
							}
						}
					}
					faceDetectedTimestamp = -1L;
				}
			} else {
				// An invalid angle never refreshes the clock, so edge_not_found can fire even
				// while edges are visible.
				if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0) {
					if ((System.currentTimeMillis() - lastDetectionTimestamp) > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
						alertCallback.updateAlert(scanInfo.complete, CardAlertType.edge_not_found);
					}
				}
				faceDetectedTimestamp = -1L;
			}
		}
		// The buffer is re-queued before the flag is cleared, so the next frame can be processed.
		if (camera != null) {
			camera.addCallbackBuffer(nv21Bytes);
		}
		processingInProgress = false;
	}

	@Override
	public void onPictureTaken(byte[] jpegBytes, Camera camera) {
		DetectionInfo scanInfo = new DetectionInfo();
		// The full JPEG is decoded and the card is extracted natively into a fixed 963x607 bitmap.
		// An empty DetectionInfo is passed because no detection ran.
		Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
		// Extract the card into a fixed 963x607 bitmap.
		Bitmap cropped = Bitmap.createBitmap(963, 607, Bitmap.Config.ARGB_8888);
		nExtractFrame(bitmap, cropped);
		mScanActivityRef.get().onCardDetected(cropped, scanInfo);
	}

	@Override
	public boolean readyToCaptureCard(DetectionInfo scanInfo) {
		// These are the same lighting checks as the in-frame capture path. The alert is updated
		// before isAlertOnScreen is read, so the result reflects this call's alert update.
		boolean validBrightness = true;
		if (checkSpotlight) validBrightness = scanInfo.isDetectedSpotlightInROI();
		if (!glareTolerated && !shadowTolerated && scanInfo.brightness <= minBrightness) {
			alertCallback.updateAlert(scanInfo.complete, CardAlertType.too_dark);
		} else if (!torchMode && scanInfo.backgroundBrightness <= minBackgroundBrightness && IntegrateHKIDApi.isRejectCardBackgroundLowerEqualThanGrayscaleEep()) {
			alertCallback.updateAlert(scanInfo.complete, CardAlertType.background_too_dark);
		} else if (!glareTolerated && scanInfo.hasGlare()) {
			alertCallback.updateAlert(scanInfo.complete, CardAlertType.glare);
		} else if (!shadowTolerated && scanInfo.hasShadow()) {
			alertCallback.updateAlert(scanInfo.complete, CardAlertType.shadow);
		} else {
			alertCallback.updateAlert(scanInfo.complete, CardAlertType.no_alert);
		}
		return !(needsFirstCardPass && !mScanActivityRef.get().hasFirstCard()) && validBrightness
				&& mScanActivityRef.get().getInstruction().equals("") && !alertCallback.isAlertOnScreen();
	}
}
