/*
 * Drives a single-card capture from camera preview frames. The constructor reads two parcelable
 * configurations from the launching intent into thresholds and flags, and throws if either is
 * missing. Each preview frame is scanned natively into a DetectionInfo, then passes through focus,
 * tilt-angle, face-position and lighting checks. The first frame that passes all of them is marked
 * complete and handed to the scan activity; frames that fail raise one alert at a time through the
 * alert callback. Timestamps for the last edge sighting and the first card sighting persist across
 * frames to time the "no card" and "no face" alerts.
 */
package app.capture;

import android.content.Context;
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
import com.telletro.card.model.CardContent;
import com.telletro.card.model.ConfigInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.model.SingleCaptureConfiguration;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.card.scan.AbstractMainActivity;
import com.telletro.card.scan.AlertCallback;
import com.telletro.card.scan.ScannerCallback;
import com.telletro.card.utils.CardPrelimChecks;
import com.telletro.utils.CaptureType;
import com.telletro.utils.Error;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import app.model.ScanState;

public final class CameraCardScanner extends CardScanner {
    /**
     * Created lazily in prepareScanner and passed to every nScanFrame call.
     */
    public ConfigInfo configInfo;
    public RawDataAttribute rawDataAttribute;
    public Context appContext;
    /**
     * Compared for equality with the face-position result in onPreviewFrame; a frame can go on
     * towards capture only when the two match.
     */
    public boolean faceCardTypeMatched;
    /**
     * Starts from the same config condition as shadowIgnored, but is also forced true once the
     * torch is turned on for the first card, which turns glare alerts off from then on.
     */
    public boolean glareIgnored;
    public boolean shadowIgnored;
    public boolean flashOnFirstCard;
    /**
     * Brightness at or below this value counts as too dark.
     */
    public float brightnessThreshold;
    /**
     * Minimum focusScore for a frame to be treated as in focus.
     */
    public float focusThreshold;
    public float backgroundBrightnessThreshold;
    public boolean checkTooDark;
    public boolean checkBackgroundTooDark;
    public boolean spotlightCheckEnabled;
    /**
     * Stays -1 until the first preview frame when the no-card timeout is enabled; after that it
     * holds the time of the last frame that showed an edge or a card.
     */
    public long lastDetectionTime = -1;
    public CaptureType captureType;

    /**
     * Reads the capture state and the single-capture configuration from bundle extras of the
     * activity's intent. A missing extra or a null parcelable throws SystemErrorException with
     * CANNOT_PASS_CAPTURING_CONFIG.
     */
    public CameraCardScanner(AbstractCardIOActivity activity, int requestCode, AlertCallback alertCallback
            , ScannerCallback scannerCallback) throws SystemErrorException {
        super(activity, requestCode, alertCallback, scannerCallback);

        Intent i = activity.getIntent();
        appContext = activity.getApplicationContext();
        if (!i.hasExtra("com.tlk.card.capture.config")) {
            throw new SystemErrorException(Error.CANNOT_PASS_CAPTURING_CONFIG);
        }
        ScanState state = (ScanState) i.getBundleExtra("com.tlk.card.capture.config").getParcelable("com.tlk.card.capture.config");
        if (state == null) {
            throw new SystemErrorException(Error.CANNOT_PASS_CAPTURING_CONFIG);
        }
        faceCardTypeMatched = state.locked;
        this.torchMode = state.visible;
        this.flashOnFirstCard = state.enabled;
        this.spotlightCheckEnabled = state.cropped;
        this.brightnessThreshold = state.scaleX;
        this.focusThreshold = state.confidence;

        this.nSetupForTiltedAngle(state.width, state.left, state.top);

        if(!i.hasExtra("com.tlk.card.single.capture.config")){
            throw new SystemErrorException(Error.CANNOT_PASS_CAPTURING_CONFIG);
        }
        SingleCaptureConfiguration singleCaptureConfig = (SingleCaptureConfiguration) i.getBundleExtra("com.tlk.card.single.capture.config").getParcelable("com.tlk.card.single.capture.config");
        if(singleCaptureConfig == null){
            throw new SystemErrorException(Error.CANNOT_PASS_CAPTURING_CONFIG);
        }
        // Glare and shadow are skipped together when the configuration disables them or the
        // API-wide switch disables glare detection.
        glareIgnored =  !singleCaptureConfig.isEnableGlareShadow() || IntegrateHKIDApi.isDisableGlareDetection();
        shadowIgnored = !singleCaptureConfig.isEnableGlareShadow() || IntegrateHKIDApi.isDisableGlareDetection();
        rawDataAttribute = singleCaptureConfig.getRawAttribute();
        this.captureType = singleCaptureConfig.getCardType();
        backgroundBrightnessThreshold = singleCaptureConfig.getBrightnessBackground();
        checkTooDark = singleCaptureConfig.getEnvTooDark();
        checkBackgroundTooDark = singleCaptureConfig.getBackgroundTooDark();

        // Setup for glare and shadow detection
        switch(captureType){
            case SINGLECARD2003:
                this.nSetupForGlareShadowDetection(3);
                break;
            case SINGLECARD2018:
                this.nSetupForGlareShadowDetection(2);
            default:
                break;
        }
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        DetectionInfo dInfo = new DetectionInfo();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        Bitmap croppedImage = Bitmap.createBitmap(963, 607, Bitmap.Config.ARGB_8888);
        nExtractFrame(bitmap,croppedImage);
        this.mScanActivityRef.get().onCardDetected(croppedImage, dInfo);
    }

    @Override
    public final void prepareScanner() {
        super.prepareScanner();
        // The null check keeps an existing ConfigInfo when the scanner is prepared again.
        if (configInfo == null) {
            configInfo = new ConfigInfo();
        }
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // Starts the no-card timer on the first call only, and only when that timeout is positive.
        if (lastDetectionTime == -1 && IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0) {
            lastDetectionTime = System.currentTimeMillis();
        }
        if (data == null) {
            return;
        }
        // A frame that arrives during processing is counted as skipped and its buffer goes
        // straight back to the camera; without that the camera would run out of callback buffers.
        if (processingInProgress) {
            numFramesSkipped++;
            if (camera != null) {
                camera.addCallbackBuffer(data);
            }
            return;
        }
        processingInProgress = true;

        // Fixes the orientation to 1 and notifies the activity once, on the first frame.
        if (mFirstPreviewFrame) {
            mFirstPreviewFrame = false;
            mFrameOrientation = 1;

            mScanActivityRef.get().onFirstFrame();
        }

        DetectionInfo dInfo = new DetectionInfo();

        // With torch mode on, frames from the first 2500 ms after camera start are not scanned and
        // dInfo stays as constructed; with torch mode off, every frame is scanned.
        if (!torchMode || System.currentTimeMillis() - cameraStartTimestamp > 2500) {
            nScanFrame(data, mPreviewWidth, mPreviewHeight, mFrameOrientation, dInfo, configInfo, detectedBitmap, mScanExpiry, bypassCrCb);
        }

        mScanActivityRef.get().updateDetectionInfo(dInfo);

        // check camera focus
        final boolean sufficientFocus = dInfo.focusScore >= focusThreshold;
        scannerCallback.updateSufficientFocus(sufficientFocus);
        scannerCallback.updateFoundEdges(dInfo.foundEdge());  // update edge finding information

        // check misc camera info
        scannerCallback.updateValidAngle(mValidRangeOfCapturingAngle);

        final boolean tiltedAngleCheck = mValidRangeOfCapturingAngle;
        // Three outcomes follow: out of focus, in focus with a valid angle, and in focus with an
        // invalid angle; only the middle one can lead to capture.
        if (!sufficientFocus) {
            if (tiltedAngleCheck && dInfo.detected()) {
                alertCallback.updateAlert(dInfo.complete, CardAlertType.no_alert);
            }
            triggerAutoFocus(false);

            // Any visible edge resets the no-card timer. Example: with a timeout of 5000 ms,
            // edge_not_found is raised once more than 5000 ms pass without an edge.
            if (dInfo.foundEdge() != 0) {
                lastDetectionTime = System.currentTimeMillis();
            } else if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0 && System.currentTimeMillis() - lastDetectionTime > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
                alertCallback.updateAlert(dInfo.complete, CardAlertType.edge_not_found);
            }
            // Resetting this restarts the no-face timer the next time a card is seen.
            faceDetectedTimestamp = -1;
        } else if (tiltedAngleCheck) {
            boolean faceCardTypeChecker = false;

            // ignore edgeFound check, instead do a face check
            if (dInfo.predicted() || dInfo.detected()) {
                lastDetectionTime = System.currentTimeMillis();
                // Marks the start of the current run of card sightings; the no-face alert measures
                // from here.
                if (faceDetectedTimestamp == -1) {
                    faceDetectedTimestamp = System.currentTimeMillis();
                }

                if (AbstractMainActivity.hasGooglePlayServices) {
                    // find the largest face and decide the card type from its position
                    Bitmap facebitmap = detectedBitmap;
                    FaceDetector detector = new FaceDetector.Builder(mScanActivityRef.get().getApplicationContext())
                            .setTrackingEnabled(false)
                            .build();

                    if (!detector.isOperational()) {
                        // Face detector could not be set up
                        detector.release();
                        // When the detector cannot run, the check copies faceCardTypeMatched, so
                        // the equality test below always passes.
                        faceCardTypeChecker = faceCardTypeMatched;
                    } else {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(facebitmap, facebitmap.getWidth() / 3, facebitmap.getHeight() / 3, true);
                        Frame frame = new Frame.Builder().setBitmap(scaledBitmap).build();
                        SparseArray<Face> faces = detector.detect(frame);

                        Face theFace = null;
                        // Keeps the widest non-null face; on equal widths the earlier one stays.
                        for (int i = 0; i < faces.size(); ++i) {
                            if (faces.valueAt(i) != null) {
                                if (theFace == null || theFace.getWidth() < faces.valueAt(i).getWidth()) {
                                    theFace = faces.valueAt(i);
                                }
                            }
                        }

                        detector.release();

                        // SINGLECARD2003 passes on a face in the right half and SINGLECARD2018 on
                        // a face in the left half. The card type label is set whichever way the
                        // check goes, and other capture types always fail.
                        if (captureType == CaptureType.SINGLECARD2003) {
                            if (theFace == null) {
                                faceCardTypeChecker = false;
                            } else if (theFace.getPosition().x > facebitmap.getWidth() / 6) {
                                faceCardTypeChecker = true;
                                mScanActivityRef.get().setCardType("2003");
                            } else if (theFace.getPosition().x < facebitmap.getWidth() / 6) {
                                faceCardTypeChecker = false;
                                mScanActivityRef.get().setCardType("2018");
                            } else {
                                faceCardTypeChecker = false;
                            }
                        } else if (captureType == CaptureType.SINGLECARD2018) {
                            if (theFace == null) {
                                faceCardTypeChecker = false;
                            } else if (theFace.getPosition().x > facebitmap.getWidth() / 6) {
                                faceCardTypeChecker = false;
                                mScanActivityRef.get().setCardType("2003");
                            } else if (theFace.getPosition().x < facebitmap.getWidth() / 6) {
                                faceCardTypeChecker = true;
                                mScanActivityRef.get().setCardType("2018");
                            } else {
                                faceCardTypeChecker = false;
                            }
                        } else {
                            faceCardTypeChecker = false;
                        }
                    }
                } else {
                    faceCardTypeChecker = faceCardTypeMatched;
                }

                // The test is equality rather than truth: when faceCardTypeMatched is false, a
                // failed face check is what lets the frame continue.
                if (faceCardTypeChecker == faceCardTypeMatched) {
                    // On the first qualifying frame, when flashOnFirstCard is set, the bitmap is
                    // stored as the first card and the torch is switched on instead of capturing.
                    if (flashOnFirstCard && !mScanActivityRef.get().hasFirstCard() && (glareIgnored || !dInfo.hasGlare())) {
                        // glareIgnored = true, either because the user has disabled glare check, or because we've already just turned on the flash on an earlier frame
                        glareIgnored = true;
                        mScanActivityRef.get().onFirstCardDetected(detectedBitmap);
                        setFlashOn(true, Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        boolean readyForCapture = spotlightCheckEnabled ? dInfo.isDetectedSpotlightInROI() : true;
                        // Only one alert is raised per frame, in priority order: too_dark,
                        // background_too_dark, glare, shadow. too_dark is checked only when both
                        // glare and shadow checks are on, and background darkness only without the
                        // torch. Example: brightness 40 against a threshold of 50 raises too_dark
                        // even if glare is present.
                        if (!glareIgnored && !shadowIgnored && dInfo.brightness <= brightnessThreshold && checkTooDark) {
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.too_dark);
                        } else if (!torchMode && dInfo.backgroundBrightness <= backgroundBrightnessThreshold && checkBackgroundTooDark){
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.background_too_dark);
                        } else if (!glareIgnored && dInfo.hasGlare()) {
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.glare);
                        } else if (!shadowIgnored && dInfo.hasShadow()) {
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.shadow);
                        } else {
                            alertCallback.updateAlert(dInfo.complete, CardAlertType.no_alert);
                        }

                        // Capture needs the spotlight in the ROI (when that check is enabled), no
                        // pending first card, an empty instruction and no alert on screen. The
                        // alert was set just above, so any raised alert blocks capture on this
                        // same frame.
                        readyForCapture = readyForCapture &&
                                ((flashOnFirstCard && !mScanActivityRef.get().hasFirstCard()) == false) &&
                                readyForCapture &&
                                mScanActivityRef.get().getInstruction().equals("") &&
                                !alertCallback.isAlertOnScreen();

                        if (readyForCapture) {
                            switch(captureType){
                                case SINGLECARD2003:
                                    // Set Complete = True
                                    dInfo.complete = true;
                                    this.mScanActivityRef.get().updateDetectionInfo(dInfo);
                                    this.mScanActivityRef.get().onCardDetected(detectedBitmap, dInfo);
                                    break;

                                case SINGLECARD2018:
                                    // A back-side 2018 capture must also pass the local template
                                    // match. A failure leaves dInfo incomplete, so scanning simply
                                    // continues on later frames.
                                    if(rawDataAttribute == RawDataAttribute.CARD_BACK || rawDataAttribute == RawDataAttribute.CARD_BACK_FLASH){
                                        // Template Checking
                                        CardContent cardContent = new CardContent(detectedBitmap, rawDataAttribute);
                                        boolean cannotPassLocalValidation = CardPrelimChecks.failedMatchTemplateChecking18(appContext, cardContent);
                                        if(!cannotPassLocalValidation){
                                            // Set Complete = True
                                            dInfo.complete = true;
                                            this.mScanActivityRef.get().updateDetectionInfo(dInfo);
                                            this.mScanActivityRef.get().onCardDetected(detectedBitmap, dInfo);
                                        }
                                    } else {
                                        // Set Complete = True
                                        dInfo.complete = true;
                                        this.mScanActivityRef.get().updateDetectionInfo(dInfo);
                                        this.mScanActivityRef.get().onCardDetected(detectedBitmap, dInfo);
                                    }
                                    break;


                                default:
                                    break;
                            }

                        }
                    }
                } else {
                    // A negative timeout disables the no-face alert and 0 raises it at once.
                    // Example: with 3000 ms, the alert appears once the card has been seen for
                    // over 3 s without a matching face.
                    if (IntegrateHKIDApi.getTimeoutForShowNoFaceAlert() >= 0 &&  System.currentTimeMillis() - faceDetectedTimestamp > IntegrateHKIDApi.getTimeoutForShowNoFaceAlert()) {
                        alertCallback.updateAlert(dInfo.complete, CardAlertType.face_not_found);
                    }
                }
            } else {
                // No card was predicted or detected, so only the edge-based no-card timer applies.
                if (dInfo.foundEdge() != 0) {
                    lastDetectionTime = System.currentTimeMillis();
                } else if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0 && System.currentTimeMillis() - lastDetectionTime > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
                    alertCallback.updateAlert(dInfo.complete, CardAlertType.edge_not_found);
                }
                faceDetectedTimestamp = -1;
            }
        } else {
            // In focus but at an invalid angle: lastDetectionTime is not refreshed here, so the
            // no-card alert can fire even while edges are visible.
            if (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0 && System.currentTimeMillis() - lastDetectionTime > IntegrateHKIDApi.getNoCardDetectedInMillisecond()) {
                alertCallback.updateAlert(dInfo.complete, CardAlertType.edge_not_found);
            }
            faceDetectedTimestamp = -1;
        }

        // re-add the buffer so that it can be used again
        if (camera != null) {
            camera.addCallbackBuffer(data);
        }

        // The flag is cleared only after the buffer is returned, which is what lets the next frame
        // in.
        processingInProgress = false;
    }

    @Override
    public final boolean readyToCaptureCard(DetectionInfo dInfo) {
        boolean readyForCapture = spotlightCheckEnabled ? dInfo.isDetectedSpotlightInROI() : true;
        if (!glareIgnored && !shadowIgnored && dInfo.brightness <= brightnessThreshold && checkTooDark) {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.too_dark);
        } else if (!torchMode && dInfo.backgroundBrightness <= backgroundBrightnessThreshold && checkBackgroundTooDark) {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.background_too_dark);
        } else if (!glareIgnored && dInfo.hasGlare()) {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.glare);
        } else if (!shadowIgnored && dInfo.hasShadow()) {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.shadow);
        } else {
            alertCallback.updateAlert(dInfo.complete, CardAlertType.no_alert);
        }

        readyForCapture = readyForCapture &&
                ((flashOnFirstCard && !mScanActivityRef.get().hasFirstCard()) == false) &&
                readyForCapture &&
                mScanActivityRef.get().getInstruction().equals("") &&
                !alertCallback.isAlertOnScreen();

        return readyForCapture;
    }
}
