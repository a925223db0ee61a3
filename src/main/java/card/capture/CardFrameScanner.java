/*
 * Runs card detection on each camera preview frame and decides which alert to show and when to
 * accept a card. The constructor reads a capture config parcelable from the launching Intent into
 * flags and thresholds, then sets up the native layer. onPreviewFrame scans each frame natively
 * into a DetectionInfo, checks focus and capture angle, can use face detection to tell which card
 * side is shown, and passes an accepted bitmap to the scan activity. The processingInProgress flag
 * stops frames from overlapping, and three timestamp fields carry timing between frames for
 * timeout alerts.
 */
package card.capture;

import android.content.Context;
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
import com.telletro.card.model.CardContent;
import com.telletro.card.model.ConfigInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.card.scan.AbstractMainActivity;
import com.telletro.card.scan.AlertCallback;
import com.telletro.card.scan.ScannerCallback;
import com.telletro.card.utils.CardPrelimChecks;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;
import app.model.ScanState;

public final class CardFrameScanner extends CardScanner {
    /**
     * -1 means no frame has been seen yet; onPreviewFrame sets it on the first frame only when the
     * no-card timeout is positive, so the edge_not_found timer counts from that first frame.
     */
    public long lastEdgeTimestamp = -1L;
    
    public boolean disableShadowDetection;
    public boolean disableGlareDetection;
    public boolean frontFacingSide;
    /**
     * When true, the first detection of the expected side turns the torch on and is reported
     * through onFirstCardDetected instead of being captured.
     */
    public boolean flashOnFirstCard;
    public boolean spotlightRoiRequired;
    
    public Context appContext;
    
    /** High level configuration */
    public ConfigInfo configInfo;

    /** Low level lighting/quality checks */
    public float brightnessThreshold;
    public float backgroundBrightnessThreshold;
    public float focusThreshold;
    public RawDataAttribute rawDataAttribute;
    
    /** Capture configuration passed in through the Intent */
    public ScanState captureConfig;

    /**
     * Throws SystemErrorException when the Intent has no config extra or the bundle holds no
     * parcelable under that key, so every later field read can rely on a non-null captureConfig.
     */
    public CardFrameScanner(AbstractCardIOActivity scanActivity, int previewMode, AlertCallback alertCallback,
                            ScannerCallback scanCallback) throws SystemErrorException {
        super(scanActivity, previewMode, alertCallback, scanCallback);
        Intent scanIntent = scanActivity.getIntent();
        appContext = scanActivity.getApplicationContext();
        
        if (!scanIntent.hasExtra("com.tlk.card.capture.config")) {
            throw new SystemErrorException(com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG);
        }
        
        Bundle bundle = scanIntent.getBundleExtra("com.tlk.card.capture.config");
        captureConfig = bundle.getParcelable("com.tlk.card.capture.config");
        
        if (captureConfig == null)
            throw new SystemErrorException(com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG);
		
		// Initialise scan parameters from capture config
        frontFacingSide = captureConfig.locked;
        torchMode = captureConfig.visible;
        flashOnFirstCard = captureConfig.enabled;
        // Glare and shadow checks are each off when their config flag is set or when the global
        // setting reports glare detection disabled.
        disableGlareDetection = captureConfig.selected || IntegrateHKIDApi.isDisableGlareDetection();
        disableShadowDetection = captureConfig.flipped || IntegrateHKIDApi.isDisableGlareDetection();
        spotlightRoiRequired = captureConfig.cropped;
        
        brightnessThreshold = captureConfig.scaleX;
        focusThreshold = captureConfig.confidence;
        rawDataAttribute = captureConfig.frontAttribute;
        backgroundBrightnessThreshold = captureConfig.threshold;

        /** Configure native layer with parameters from Intent */
        nSetupForTiltedAngle(captureConfig.width, captureConfig.left, captureConfig.top);
        nSetupForGlareShadowDetection(3);
    }

    @Override
    public final void onPreviewFrame(final byte[] data, final Camera camera) {
        // Starts the no-card timer on the very first frame, so a missing card is reported even if
        // no edge is ever found.
        if (lastEdgeTimestamp == -1 && IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0)
            lastEdgeTimestamp = System.currentTimeMillis();
        
        if (data == null) {
            return;
		}

        // A frame that arrives during processing is counted and dropped, but its buffer still goes
        // back to the camera; callback buffers that are not returned stop further preview frames
        // from being delivered.
        if (processingInProgress) {
            numFramesSkipped++;
            
			if (camera != null) {
				camera.addCallbackBuffer(data);
			}

            return;
        }

        processingInProgress = true;

        // Runs once: the orientation is fixed to 1 and the activity is told the preview has
        // started.
        if (mFirstPreviewFrame) {
            mFirstPreviewFrame = false;
            mFrameOrientation = 1;
            mScanActivityRef.get().onFirstFrame();
        }

        // A new DetectionInfo is made for every frame, and it is reported to the activity even
        // when the native scan is skipped.
        DetectionInfo dInfo = new DetectionInfo();
        
        // in torch mode, frames from the first 2.5 s after the camera starts are not scanned
        if (torchMode && System.currentTimeMillis() - cameraStartTimestamp <= 2500) {
        } else {
            // Skipped for 2500 ms after cameraStartTimestamp in torch mode; in that window the
            // untouched DetectionInfo flows through all the checks below.
            nScanFrame(data, mPreviewWidth, mPreviewHeight, mFrameOrientation, dInfo, configInfo,
                       detectedBitmap, mScanExpiry, bypassCrCb);
        }
        
        mScanActivityRef.get().updateDetectionInfo(dInfo);
        
        // The threshold comes from the config's confidence; for example, with a threshold of 0.5,
        // a focusScore of 0.49 takes the unfocused branch.
        boolean sufficientFocus = dInfo.focusScore >= focusThreshold;
        
        scannerCallback.updateSufficientFocus(sufficientFocus);
        scannerCallback.updateFoundEdges(dInfo.foundEdge());
        scannerCallback.updateValidAngle(mValidRangeOfCapturingAngle);
        
        // Unfocused frames trigger autofocus and reset startTimestamp, which restarts the
        // spotlight countdown. They also update the edge timer and clear the face timer.
        if (!sufficientFocus) {
            if (mValidRangeOfCapturingAngle && dInfo.detected()) {
                alertCallback.updateAlert(dInfo.complete, CardAlertType.no_alert);
            }
            triggerAutoFocus(false);
            startTimestamp = System.currentTimeMillis();
            
            if (dInfo.foundEdge() != 0) {
                lastEdgeTimestamp = System.currentTimeMillis();
            } else if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0 && System.currentTimeMillis() - lastEdgeTimestamp > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
                alertCallback.updateAlert(dInfo.complete, CardAlertType.edge_not_found);
            }
            
            faceDetectedTimestamp = -1;
        } else if (mValidRangeOfCapturingAngle) {
            // faceDetectedTimestamp marks the start of the current run of detected frames. It is
            // reset to -1 whenever detection is lost, so the face_not_found timeout counts from
            // the latest run.
            if (dInfo.predicted() || dInfo.detected()) {
                lastEdgeTimestamp = System.currentTimeMillis();

                if (faceDetectedTimestamp == -1)
                    faceDetectedTimestamp = System.currentTimeMillis();

                boolean flipped;
                
                // Without Play services, or with a detector that is not operational, flipped is
                // set equal to frontFacingSide, so the side check below always passes.
                if (AbstractMainActivity.hasGooglePlayServices) {
                    FaceDetector detector = new FaceDetector.Builder(mScanActivityRef.get().getApplicationContext())
                            .setTrackingEnabled(false).build();
                    
                    if (!detector.isOperational()) {
                        detector.release();
                        flipped = frontFacingSide;
                    } else {
                        // The detector runs on a copy scaled to a third in each dimension. The
                        // detector is released on both paths.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(detectedBitmap, detectedBitmap.getWidth() / 3,
                                detectedBitmap.getHeight() / 3, true);
                        SparseArray<Face> faces = detector.detect(new Frame.Builder().setBitmap(scaledBitmap).build());
                        
                        // keep the widest face found
                        Face face = null;
                        for (int i = 0; i < faces.size(); i++) {
                            if (faces.valueAt(i) != null
                                    && (face == null || face.getWidth() < faces.valueAt(i).getWidth())) {
                                face = faces.valueAt(i);
                            }
                        }
                        detector.release();
                        
                        if (face != null) {
                            // For a 960-wide detectedBitmap the cut-off is 160: a face at x 200
                            // sets "2003" and flipped true, at x 100 sets "2018", and exactly 160
                            // sets no card type with flipped false.
                            if (face.getPosition().x > detectedBitmap.getWidth() / 6) {
                                mScanActivityRef.get().setCardType("2003");
                                flipped = true;
                            } else {
                                if (face.getPosition().x < detectedBitmap.getWidth() / 6) {
                                    mScanActivityRef.get().setCardType("2018");
                                }
                                flipped = false;
                            }
                        } else {
                            // With no face found, flipped is false, so this frame passes only when
                            // frontFacingSide is false.
                            flipped = false;
                        }
                    }
                } else {
                    flipped = frontFacingSide;
                }

                if (flipped == frontFacingSide) {
                    // The first-card path needs the flash option, no first card stored yet, and
                    // either no glare or glare detection off. It then turns glare detection off
                    // for the rest of the session and switches the torch on.
                    if (flashOnFirstCard && !mScanActivityRef.get().hasFirstCard() && (disableGlareDetection || !dInfo.hasGlare())) {
                        disableGlareDetection = true;
                        mScanActivityRef.get().onFirstCardDetected(detectedBitmap);
                        setFlashOn(true, "torch");
                    } else {
                        boolean canSkipSpotlightROICheck = true;
                        
                        if (spotlightRoiRequired)
                            canSkipSpotlightROICheck = dInfo.isDetectedSpotlightInROI();
                        
                        // startTimestamp is refreshed whenever the spotlight is seen, so
                        // poor_lighting_condition needs the spotlight to be missing for longer
                        // than the countdown.
                        if (dInfo.isDetectedSpotlightInFrame())
                            startTimestamp = System.currentTimeMillis();
                        
                        // Only the first matching alert is shown, in this order: poor lighting,
                        // spotlight outside the ROI, too dark, background too dark, glare, shadow.
                        // When none applies, no_alert clears the display.
                        if (captureConfig.cropped && !dInfo.isDetectedSpotlightInFrame() && System.currentTimeMillis() - startTimestamp > IntegrateHKIDApi.getCountdownTimeForSpotlightMsg()) {
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.poor_lighting_condition);
                        } else if (captureConfig.cropped && captureConfig.closed && dInfo.isDetectedSpotlightInFrame() && !dInfo.isDetectedSpotlightInROI()) {
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.move_spotlight_into_roi);
                        } else if (!disableGlareDetection && !disableShadowDetection && dInfo.brightness <= brightnessThreshold) {
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.too_dark);
                        } else if (!torchMode && dInfo.backgroundBrightness <= backgroundBrightnessThreshold && IntegrateHKIDApi.isRejectCardBackgroundLowerEqualThanGrayscale2003FV()) {
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.background_too_dark);
                        } else if (!disableGlareDetection && dInfo.hasGlare()) {
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.glare);
                        } else if (!disableShadowDetection && dInfo.hasShadow()) {
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.shadow);
                        } else {
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.no_alert);
                        }
                        
                        // A card is accepted only when these all hold: the app is not waiting for
                        // a first card, the spotlight ROI requirement is met, there is no pending
                        // instruction and no alert on screen. The frame must then pass the
                        // template check; after that it is marked complete, re-reported, and
                        // handed to onCardDetected.
                        if (!(flashOnFirstCard && !mScanActivityRef.get().hasFirstCard()) && canSkipSpotlightROICheck && mScanActivityRef.get().getInstruction().equals("") && !alertCallback.isAlertOnScreen()) {
                            CardContent content = new CardContent(detectedBitmap, rawDataAttribute);
                            
                            if (!CardPrelimChecks.failedMatchTemplateChecking(appContext, content)) {
                                dInfo.complete = true;
                                mScanActivityRef.get().updateDetectionInfo(dInfo);
                                
                                mScanActivityRef.get().onCardDetected(detectedBitmap, dInfo);
                            }
                        }
                    }
                } else {
                    // On a side mismatch, face_not_found appears once the timeout has passed since
                    // faceDetectedTimestamp; a negative timeout turns this alert off.
                    if (IntegrateHKIDApi.getTimeoutForShowNoFaceAlert() >= 0 && System.currentTimeMillis() - faceDetectedTimestamp > IntegrateHKIDApi.getTimeoutForShowNoFaceAlert()) {
                        alertCallback.updateAlert(dInfo.complete, CardAlertType.face_not_found);
                    }
                }
            } else {
                // The card is focused but neither predicted nor detected, so the edge timer is
                // handled the same way as in the unfocused branch.
                if (dInfo.foundEdge() != 0) {
                    lastEdgeTimestamp = System.currentTimeMillis();
                } else if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0 && System.currentTimeMillis() - lastEdgeTimestamp > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
                    alertCallback.updateAlert(dInfo.complete, CardAlertType.edge_not_found);
                }
                faceDetectedTimestamp = -1;
            }
        } else {
            // When the angle is invalid, lastEdgeTimestamp is not refreshed, so the no-card timer
            // keeps running from the last edge seen.
            if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0 && System.currentTimeMillis() - lastEdgeTimestamp > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
                alertCallback.updateAlert(dInfo.complete, CardAlertType.edge_not_found);
            }
            
            faceDetectedTimestamp = -1;
        }

        if (camera != null) {
            camera.addCallbackBuffer(data);
        }

        processingInProgress = false;
    }

    @Override
    public final boolean readyToCaptureCard(DetectionInfo dInfo) {
        boolean canSkipSpotlightROICheck = true;
        
        if (spotlightRoiRequired)
            canSkipSpotlightROICheck = dInfo.isDetectedSpotlightInROI();
        
        if (dInfo.isDetectedSpotlightInFrame())
            startTimestamp = System.currentTimeMillis();
        
        if (captureConfig.cropped && !dInfo.isDetectedSpotlightInFrame()
            && System.currentTimeMillis() - startTimestamp > IntegrateHKIDApi.getCountdownTimeForSpotlightMsg()) {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.poor_lighting_condition);
        } else if (captureConfig.cropped && captureConfig.closed && dInfo.isDetectedSpotlightInFrame() && !dInfo.isDetectedSpotlightInROI()) {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.move_spotlight_into_roi);
        } else if (!disableGlareDetection && !disableShadowDetection && dInfo.brightness <= brightnessThreshold) {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.too_dark);
        } else if (!torchMode && dInfo.backgroundBrightness <= backgroundBrightnessThreshold && IntegrateHKIDApi.isRejectCardBackgroundLowerEqualThanGrayscale2003FV()) {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.background_too_dark);
        } else if (!disableGlareDetection && dInfo.hasGlare()) {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.glare);
        } else if (!disableShadowDetection && dInfo.hasShadow()) {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.shadow);
        } else {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.no_alert);
        }
        
        return !(flashOnFirstCard && !mScanActivityRef.get().hasFirstCard()) && canSkipSpotlightROICheck && mScanActivityRef.get().getInstruction().equals("") && !alertCallback.isAlertOnScreen();
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        DetectionInfo dInfo = new DetectionInfo();
        
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The output bitmap is a fixed 963x607 ARGB_8888 bitmap that nExtractFrame fills from the
        // decoded photo. It is reported with an empty DetectionInfo.
        Bitmap returnBitmap = Bitmap.createBitmap(963, 607, Bitmap.Config.ARGB_8888);

        nExtractFrame(bitmap, returnBitmap);
        
        mScanActivityRef.get().onCardDetected(returnBitmap, dInfo);
    }

    @Override
    public final void prepareScanner() {
        // After the superclass setup, a default ConfigInfo is created when none was assigned, so
        // nScanFrame gets a config.
        super.prepareScanner();
        
        if (configInfo == null)
            configInfo = new ConfigInfo();
    }
}
