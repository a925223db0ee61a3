/*
 * Runs the per-frame checks of a card scan. The constructor copies capture settings from the
 * launching Intent into fields and native setup, and prepareScanner supplies a default ConfigInfo.
 * onPreviewFrame sends each frame through nScanFrame, then decides alerts and face presence, and
 * whether to hand the bitmap to the activity. The processingInProgress flag lets one frame be
 * processed at a time. readyToCaptureCard repeats the alert and readiness rules and only reports
 * the result.
 */
package app.cardscan.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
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

public final class CnFrameScanner extends CardScanner {

	/**
	 * Time of the last frame with a found edge, or -1 before the first preview frame;
	 * edge_not_found fires once the time since it exceeds the no-card timeout.
	 */
	public long lastEdgeTimestamp = -1;

	public boolean autoCapture = false;
	/**
	 * While true, glare alerts are suppressed, and while either this or shadowAlerted is true the
	 * too_dark check is skipped.
	 */
	public boolean glareAlerted = false;
	public boolean shadowAlerted = false;
	public boolean faceDefault = false;
	public boolean spotlightCheck = false;
	public float brightnessThreshold = 0;
	public float focusThreshold = 0;
	public float backgroundThreshold = 0;

	/**
	 * Passed to nScanFrame on every frame; null until prepareScanner creates a default instance.
	 */
	public ConfigInfo config;

	@Override
	public final void prepareScanner() {
		super.prepareScanner();
		if (config == null) {
			config = new ConfigInfo();
		}
	}

	public CnFrameScanner(AbstractCardIOActivity scanActivity, int mode, AlertCallback callback) throws SystemErrorException {
		super(scanActivity, mode, callback);
		Intent intent = scanActivity.getIntent();
		// A missing extra and a null parcelable inside it both fail construction with
		// CANNOT_PASS_CAPTURING_CONFIG, so a scanner never exists without settings.
		if (!intent.hasExtra("com.tlk.card.capture.config")) {
			throw new SystemErrorException(com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG);
		}
		// This local ScanState shadows the ConfigInfo field of the same name, which is not touched
		// here.
		ScanState config = (ScanState) intent
				.getBundleExtra("com.tlk.card.capture.config").getParcelable("com.tlk.card.capture.config");
		if (config == null) {
			throw new SystemErrorException(com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG);
		}
		faceDefault = config.locked;
		torchMode = config.visible;
		autoCapture = config.enabled;
		// Glare and shadow alerts are both switched off when IntegrateHKIDApi disables glare
		// detection, whatever the per-capture flags say.
		glareAlerted = config.selected || IntegrateHKIDApi.isDisableGlareDetection();
		shadowAlerted = config.flipped || IntegrateHKIDApi.isDisableGlareDetection();
		spotlightCheck = config.cropped;
		brightnessThreshold = config.scaleX;
		focusThreshold = config.confidence;
		backgroundThreshold = config.threshold;
		nSetupForTiltedAngle(config.width, config.left, config.top);
		// Orientation 200, the front side per the overlay, selects mode 5; any other value selects
		// mode 6.
		nSetupForGlareShadowDetection(config.orientation == 200 ? 5 : 6);
	}

	@Override
	@SuppressWarnings({ "deprecation", "unused" })
	public final void onPreviewFrame(byte[] data, Camera camera) {

		if (lastEdgeTimestamp == -1 && IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0) {
			lastEdgeTimestamp = System.currentTimeMillis();
		}

		if (data == null) {
			return;
		}

		// Return immediately only when the previous frame is being processed
		if (processingInProgress) {
			// The skipped buffer is still handed back so the camera keeps a free buffer for later
			// frames.
			numFramesSkipped++;
			if (camera != null) {
				camera.addCallbackBuffer(data);
			}
			return;
		}

		processingInProgress = true;

		// For 1st frame, set orientation (once) and notify the activity
		if (mFirstPreviewFrame) {
			mFirstPreviewFrame = false;

			mFrameOrientation = 1;

			mScanActivityRef.get().onFirstFrame();
		}

		DetectionInfo detectionInfo = new DetectionInfo();

		// With torch mode on, frames in the first 2500 ms after camera start are not scanned: at
		// 1200 ms a blank DetectionInfo goes on, at 2600 ms scanning begins.
		if (!(torchMode) || System.currentTimeMillis() - cameraStartTimestamp > 2500) {
			nScanFrame(data, mPreviewWidth, mPreviewHeight,
					mFrameOrientation, detectionInfo, config,
					detectedBitmap, mScanExpiry, bypassCrCb);
		}
		// Update the details in the overlay
		mScanActivityRef.get().updateDetectionInfo(detectionInfo);

		// Focused means focusScore reaches focusThreshold; unfocused frames trigger autofocus and
		// skip the face and alert checks.
		boolean focused = detectionInfo.focusScore >= focusThreshold;
		boolean validAngle = mValidRangeOfCapturingAngle;

		if (!focused) {
			if (validAngle
					&& detectionInfo.detected()) {
				alertCallback.updateAlert(detectionInfo.complete, CardAlertType.no_alert);
			}
			triggerAutoFocus(false);
			if (detectionInfo.foundEdge() != 0) {
				lastEdgeTimestamp = System.currentTimeMillis();
			} else {
				// Example: a 3000 ms timeout, the last edge at 10000 ms and now 13500 ms give 3500
				// > 3000, so edge_not_found is shown.
				if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0
								&& System.currentTimeMillis() - lastEdgeTimestamp > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
					alertCallback.updateAlert(detectionInfo.complete, CardAlertType.edge_not_found);
				}
			}
			faceDetectedTimestamp = -1;
		} else if (validAngle) {
			boolean isEdgeDetected = detectionInfo.predicted()
					|| detectionInfo.detected();
			if (isEdgeDetected) {
				// The face_not_found timeout counts from the first frame with a card. The timer
				// resets to -1 whenever the card is lost, the frame is unfocused or the angle is
				// invalid.
				if (faceDetectedTimestamp == -1) {
					faceDetectedTimestamp = System.currentTimeMillis();
				}
				boolean hasFace = false;
				if (AbstractMainActivity.hasGooglePlayServices) {
					Bitmap frame = detectedBitmap;
					// A detector is built and released for each frame; if it is not operational
					// the result falls back to faceDefault, so the face step passes.
					FaceDetector detector = new FaceDetector.Builder(
							mScanActivityRef.get()
									.getApplicationContext())
											.setTrackingEnabled(false)
							.build();
					if (!detector.isOperational()) {
						detector.release();
						hasFace = faceDefault;
					} else {
						// Detection runs on a copy scaled to a third of each side, and the widest
						// face found is kept.
						Frame frame2 = new Frame.Builder()
								.setBitmap(
										Bitmap.createScaledBitmap(
												frame,
												frame.getWidth() / 3,
												frame.getHeight() / 3,
												true))
								.build();
						SparseArray<Face> detectedFaces = detector
								.detect(frame2);

						Face face = null;
						for (int i = 0; i < detectedFaces.size(); i++) {
							if (detectedFaces.valueAt(i) != null
									&& (face == null || face.getWidth() < detectedFaces
											.valueAt(i).getWidth())) {
								face = detectedFaces.valueAt(i);
							}
						}

						detector.release();

						if (face != null) {
							// The position is in scaled coordinates but is compared with a sixth
							// of the full width, which is half the scaled width. With width 900, a
							// face at x 200 sets hasFace. A face at exactly x 150 leaves it false.
							if (face.getPosition().x > frame.getWidth() / 6) {
								hasFace = true;
							}
							if (face.getPosition().x < frame.getWidth() / 6) {
								hasFace = false;
							}
						}
					}
				} else {
					hasFace = faceDefault;
				}
				// The face step passes when the result equals faceDefault, so with faceDefault
				// false a frame with no face passes.
				if (hasFace == faceDefault) {
					// Auto capture hands the first card to onFirstCardDetected and turns the torch
					// on. It also sets glareAlerted, which stops later glare and too_dark alerts.
					if ((autoCapture)
							&& !mScanActivityRef.get()
									.hasFirstCard()
							&& (glareAlerted || !detectionInfo.hasGlare())) {
						glareAlerted = true;
						mScanActivityRef
								.get()
								.onFirstCardDetected(
										detectedBitmap);
						setFlashOn(true, Camera.Parameters.FLASH_MODE_TORCH);
					} else {
						boolean detectedSpotlightInROI = true;
						if (spotlightCheck) {
							detectedSpotlightInROI = detectionInfo
									.isDetectedSpotlightInROI();
						}
						// Only the first match in priority order is shown: too_dark,
						// background_too_dark, glare, then shadow. background_too_dark needs torch
						// mode off and the IntegrateHKIDApi switch on.
						if (!(glareAlerted || shadowAlerted)
								&& detectionInfo.brightness <= brightnessThreshold) {
							alertCallback
									.updateAlert(detectionInfo.complete, CardAlertType.too_dark);
						} else if (!torchMode && detectionInfo.backgroundBrightness <= backgroundThreshold
									&& IntegrateHKIDApi.isRejectCardBackgroundLowerEqualThanGrayscaleCnid()) {
							alertCallback
									.updateAlert(detectionInfo.complete, CardAlertType.background_too_dark);
						} else if (!glareAlerted
								&& detectionInfo.hasGlare()) {
							alertCallback
									.updateAlert(detectionInfo.complete, CardAlertType.glare);
						} else if (!shadowAlerted
								&& detectionInfo.hasShadow()) {
							alertCallback
									.updateAlert(detectionInfo.complete, CardAlertType.shadow);
						} else {
							alertCallback
									.updateAlert(detectionInfo.complete, CardAlertType.no_alert);
						}
						// The card is not cached while auto capture waits for the first card. The
						// same holds when spotlightCheck finds no spotlight in the ROI, any
						// instruction text is non-empty, or an alert is on screen.
						boolean readyToCacheCard = true;
						if ((autoCapture 
								&& !mScanActivityRef
										.get()
										.hasFirstCard())  
								|| !detectedSpotlightInROI
								|| !mScanActivityRef.get().getInstruction().equals("")
								|| alertCallback.isAlertOnScreen()) {
							readyToCacheCard = false;
						}
						if (readyToCacheCard) {
							detectionInfo.complete = true;
							mScanActivityRef
									.get().updateDetectionInfo(detectionInfo);
							mScanActivityRef
									.get().onCardDetected(
											detectedBitmap,
											detectionInfo);
						}
					}
				} else {
					// A negative timeout disables face_not_found; otherwise it shows once that
					// many ms pass since faceDetectedTimestamp.
					if (IntegrateHKIDApi.getTimeoutForShowNoFaceAlert() >= 0
							&& System.currentTimeMillis()
									- faceDetectedTimestamp > IntegrateHKIDApi.getTimeoutForShowNoFaceAlert()) {
						alertCallback
								.updateAlert(detectionInfo.complete, CardAlertType.face_not_found);
					}
				}
			} else {
				if (detectionInfo.foundEdge() != 0) {
					lastEdgeTimestamp = System.currentTimeMillis();
				} else if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0
								&& System.currentTimeMillis() - lastEdgeTimestamp > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
					alertCallback.updateAlert(detectionInfo.complete, CardAlertType.edge_not_found);
				}
				faceDetectedTimestamp = -1;
			}
		} else {
			if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0
							&& System.currentTimeMillis() - lastEdgeTimestamp > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
				alertCallback.updateAlert(detectionInfo.complete, CardAlertType.edge_not_found);
			}
			faceDetectedTimestamp = -1;
		}

		if (camera != null) {
			camera.addCallbackBuffer(data);
		}
		processingInProgress = false;
	}

	@Override
	@SuppressWarnings({ "unused", "deprecation" })
	public final void onPictureTaken(byte[] data, Camera camera) {

		DetectionInfo detectInfo = new DetectionInfo();

		Bitmap origin = BitmapFactory.decodeByteArray(data, 0, data.length);
		Bitmap frame = Bitmap.createBitmap(963, 607, Bitmap.Config.ARGB_8888);
		nExtractFrame(origin, frame);

		mScanActivityRef.get().onCardDetected(frame, detectInfo);
	}

	/**
	 * Uses the same alert priority and readiness rules as onPreviewFrame, but only updates the
	 * alert and returns the verdict, leaving detectionInfo.complete unchanged.
	 */
	@Override
	public final boolean readyToCaptureCard(DetectionInfo detectionInfo) {
		boolean readyToCacheCard = true;

		boolean detectedSpotlightInROI = true;
		if (spotlightCheck) {
			detectedSpotlightInROI = detectionInfo.isDetectedSpotlightInROI();
		}
		if (!(glareAlerted || shadowAlerted)
				&& detectionInfo.brightness <= brightnessThreshold) {
			alertCallback.updateAlert(detectionInfo.complete, CardAlertType.too_dark);
		} else if (!torchMode && detectionInfo.backgroundBrightness <= backgroundThreshold
				&& IntegrateHKIDApi.isRejectCardBackgroundLowerEqualThanGrayscaleCnid()) {
			alertCallback.updateAlert(detectionInfo.complete, CardAlertType.background_too_dark);
		} else if (!glareAlerted && detectionInfo.hasGlare()) {
			alertCallback.updateAlert(detectionInfo.complete, CardAlertType.glare);
		} else if(!shadowAlerted && detectionInfo.hasShadow()) {
			alertCallback.updateAlert(detectionInfo.complete, CardAlertType.shadow);
		} else {
			alertCallback.updateAlert(detectionInfo.complete, CardAlertType.no_alert);
		}

		if ((autoCapture && !mScanActivityRef.get().hasFirstCard())
				|| !detectedSpotlightInROI
				|| !mScanActivityRef.get().getInstruction().equals("")
				|| alertCallback.isAlertOnScreen()) {
			readyToCacheCard = false;
		}
		return readyToCacheCard;
	}
}
