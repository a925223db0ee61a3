/*
 * Runs the per-frame card capture loop. Each camera preview frame is scanned natively into a
 * DetectionInfo, then checked for focus, capturing angle, edges and a face, and finally for
 * lighting alerts before a capture is handed to the activity. The constructor reads all thresholds
 * and flags from a ScanState passed in the launching intent, and prepareScanner makes sure a
 * ConfigInfo exists. Start, last-detection and first-face timestamps persist across frames to time
 * the spotlight, no-card and no-face alerts. processingInProgress lets one frame run at a time;
 * frames arriving meanwhile are counted and their buffers returned to the camera.
 */
package card.scan.capture;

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
import com.telletro.utils.Error;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import app.model.ScanState;

public final class Card2018Scanner extends CardScanner {

    /**
     * Brightness at or below this raises too_dark, but only while neither glare nor shadow is
     * ignored.
     */
    public float minBrightness;
    /**
     * Frames whose focus score is below this are treated as out of focus and trigger autofocus
     * instead of capture.
     */
    public float minFocusScore;

    /**
     * Expected result of face detection. A frame proceeds toward capture only when findFace, or
     * this value itself without Play Services, matches it.
     */
    public boolean face2018;

    public Context appContext;
    /**
     * When set, the first matching card turns the torch on instead of capturing, and capture then
     * waits until the activity reports a first card.
     */
    public boolean autoTorch;
    /**
     * Background brightness at or below this raises background_too_dark when the torch is off and
     * the API enables that rejection.
     */
    public float minBackgroundBrightness;
    public RawDataAttribute rawDataAttribute;
    /**
     * Required at construction; a missing or null config makes the constructor throw.
     */
    public ScanState captureConfig;
    /**
     * When set, auto capture also needs the native detector to report the spotlight inside the
     * ROI.
     */
    public boolean spotlightRoiRequired;
    /**
     * Both flags start from the config or from the global glare-detection switch. glareIgnored is
     * also forced on once the auto-torch first card is seen.
     */
    public boolean glareIgnored;
    public boolean shadowIgnored;

    public ConfigInfo configInfo;
    /**
     * −1 means not started. It is set on the first frame only when a positive no-card timeout is
     * configured, and refreshed whenever edges or a card are found.
     */
    public long lastDetectionTimestamp = -1;


    @Override
    public final void prepareScanner() {
        super.prepareScanner();
        // Keeps an existing ConfigInfo across repeated preparations and creates one only if none
        // is set.
        if (configInfo == null) {
            configInfo = new ConfigInfo();
        }
    }


    public Card2018Scanner(AbstractCardIOActivity activity, int rotation, AlertCallback alertCallback, ScannerCallback scannerCallback) throws SystemErrorException {
        super(activity, rotation, alertCallback, scannerCallback);
        Intent data = activity.getIntent();
        this.appContext = activity.getApplicationContext();
        // startTimestamp is also reset on every out-of-focus frame, so the poor-lighting spotlight
        // alert counts from the last unfocused frame.
        this.startTimestamp = System.currentTimeMillis();
        // The config comes from a Bundle extra whose parcelable uses the same key. Either a
        // missing extra or a null parcelable throws CANNOT_PASS_CAPTURING_CONFIG.
        if (data.hasExtra("com.tlk.card.capture.config")) {
            Bundle bundle = data.getBundleExtra("com.tlk.card.capture.config");
            this.captureConfig = bundle.getParcelable("com.tlk.card.capture.config");
            if (this.captureConfig == null) {
                throw new SystemErrorException(Error.CANNOT_PASS_CAPTURING_CONFIG);
            } else {
                this.face2018 = this.captureConfig.locked;
                this.torchMode = this.captureConfig.visible;
                this.autoTorch = this.captureConfig.enabled;
                // Glare and shadow checks are switched off either by the config or globally when
                // the API disables glare detection.
                this.glareIgnored = (captureConfig.selected || IntegrateHKIDApi.isDisableGlareDetection());
                this.shadowIgnored = (captureConfig.flipped || IntegrateHKIDApi.isDisableGlareDetection());
                this.spotlightRoiRequired = captureConfig.cropped;
                this.minBrightness = captureConfig.scaleX;
                this.minFocusScore = captureConfig.confidence;
                this.rawDataAttribute = captureConfig.frontAttribute;
                this.minBackgroundBrightness = captureConfig.threshold;
            }
        } else {
            throw new SystemErrorException(Error.CANNOT_PASS_CAPTURING_CONFIG);
        }
        nSetupForGlareShadowDetection(2);
    }

    /**
     * Posts exactly one alert per call, chosen by priority: missing spotlight after the countdown,
     * spotlight outside the ROI, too dark, dark background, glare, shadow, else no_alert. Returns
     * true only when auto-torch is off or done, the spotlight is in the ROI if required, the
     * activity's instruction is empty and no alert is showing.
     */
    @Override
    public final boolean readyToCaptureCard(DetectionInfo detectionOverlay) {
        boolean autoCapture = false;

        // check spot light in roi
        boolean isDetectedSpotlightInROI = true;
        if (spotlightRoiRequired) {
            isDetectedSpotlightInROI = detectionOverlay.isDetectedSpotlightInROI();
        }

        // 2018: check the spotlight and the lighting conditions
        if (captureConfig.cropped && !detectionOverlay.isDetectedSpotlightInFrame() && (System.currentTimeMillis() - this.startTimestamp) > IntegrateHKIDApi.getCountdownTimeForSpotlightMsg()) {
            alertCallback.updateAlert(detectionOverlay.complete, CardAlertType.poor_lighting_condition);
        } else {
            if (captureConfig.closed && captureConfig.cropped && detectionOverlay.isDetectedSpotlightInFrame() && !detectionOverlay.isDetectedSpotlightInROI()) {
                alertCallback.updateAlert(detectionOverlay.complete, CardAlertType.move_spotlight_into_roi);
            } else if (!glareIgnored
                    && !shadowIgnored
                    && detectionOverlay.brightness <= this.minBrightness) {
                alertCallback.updateAlert(detectionOverlay.complete, CardAlertType.too_dark);
            } else if (!torchMode && detectionOverlay.backgroundBrightness <= minBackgroundBrightness
                    && IntegrateHKIDApi.isRejectCardBackgroundLowerEqualThanGrayscale2018()) {
                alertCallback.updateAlert(detectionOverlay.complete, CardAlertType.background_too_dark);
            } else if (!glareIgnored && detectionOverlay.hasGlare()) {
                alertCallback.updateAlert(detectionOverlay.complete, CardAlertType.glare);
            } else if (!shadowIgnored && detectionOverlay.hasShadow()) {
                alertCallback.updateAlert(detectionOverlay.complete, CardAlertType.shadow);
            } else {
                alertCallback.updateAlert(detectionOverlay.complete, CardAlertType.no_alert);
            }
        }

        // hasFirstCard matters only with autoTorch; without it, this first condition always holds.
        if ((!autoTorch || mScanActivityRef.get().hasFirstCard())
                && isDetectedSpotlightInROI
                && (mScanActivityRef.get().getInstruction().equals("") && !alertCallback.isAlertOnScreen())) {
            autoCapture = true;
        }

        return autoCapture;
    }

    /**
     * Handles one preview buffer. After the null check, every path hands the buffer back with
     * addCallbackBuffer so the camera can reuse it.
     */
    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // Starts the no-card timer on the first frame, and only if a positive no-card timeout is
        // configured.
        if (lastDetectionTimestamp == -1 && (IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0)) {
            lastDetectionTimestamp = System.currentTimeMillis();
        }

        // A null frame is dropped before the busy flag is touched.
        if (data == null) {
            return;
        }

        // While another frame is still being processed, this one is counted as skipped and its
        // buffer returned at once.
        if (!processingInProgress) {
            processingInProgress = true;
        } else {
            this.numFramesSkipped++;
            if (camera != null) {
                camera.addCallbackBuffer(data);
            }
            return;
        }

        // The first frame fixes the frame orientation to 1 and tells the activity that frames have
        // started.
        if (mFirstPreviewFrame) {
            mFirstPreviewFrame = false;
            mFrameOrientation = 1;
            mScanActivityRef.get().onFirstFrame();
        }

        DetectionInfo detectionInfo = new DetectionInfo();
        // With the torch on, native scanning is skipped for the first 2500 ms after camera start,
        // leaving an empty DetectionInfo. At 1800 ms, for example, the callbacks still update but
        // no card can be detected.
        if (!torchMode || (System.currentTimeMillis() - this.cameraStartTimestamp) > 2500) {
            /****2018 scan into native*****/
            this.nScanFrame(data, mPreviewWidth, mPreviewHeight, mFrameOrientation, detectionInfo, configInfo, detectedBitmap, mScanExpiry, bypassCrCb);
            /****2018 scan into native*****/
        }

        mScanActivityRef.get().updateDetectionInfo(detectionInfo);

        // Focus, edges and angle are reported to the scanner callback on every frame, before any
        // capture logic.
        boolean validFocusScore = detectionInfo.focusScore >= this.minFocusScore;
        scannerCallback.updateSufficientFocus(validFocusScore);
        scannerCallback.updateFoundEdges(detectionInfo.foundEdge());
        scannerCallback.updateValidAngle(mValidRangeOfCapturingAngle);

        // In the out-of-focus path, any alert is cleared when a card is seen at a valid angle,
        // autofocus is triggered and the spotlight countdown restarts.
        if (!validFocusScore) {
            if (mValidRangeOfCapturingAngle && detectionInfo.detected()) {
                alertCallback.updateAlert(detectionInfo.complete, CardAlertType.no_alert);
            }
            triggerAutoFocus(false);
            this.startTimestamp = System.currentTimeMillis();

            // A found edge refreshes the no-card timer. Otherwise edge_not_found is raised once
            // the gap exceeds a positive API timeout, for example 6000 ms since the last edge with
            // a 5000 ms timeout.
            if (detectionInfo.foundEdge() != 0) {
                lastDetectionTimestamp = System.currentTimeMillis();
            } else if (((IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0) && (System.currentTimeMillis() - lastDetectionTimestamp) > IntegrateHKIDApi.getNoCardDetectedInMillisecond())) {
                alertCallback.updateAlert(detectionInfo.complete, CardAlertType.edge_not_found);
            }

            // Clearing the face timestamp restarts the no-face countdown when the next card is
            // detected.
            this.faceDetectedTimestamp = -1;
        } else if (mValidRangeOfCapturingAngle) {
            // A predicted or detected card counts as a detection. The face timestamp keeps its
            // first value until the card is lost.
            if (detectionInfo.predicted() || detectionInfo.detected()) {
                lastDetectionTimestamp = System.currentTimeMillis();
                if (faceDetectedTimestamp == -1) {
                    faceDetectedTimestamp = System.currentTimeMillis();
                }
                //Check 2018 card or 2003 card
                boolean checkFaceCard = false;

                //Google vision api for face detection
                /***** Calling Google vision api face detection*****/
                if (AbstractMainActivity.hasGooglePlayServices) {
                    checkFaceCard = this.findFace(this.detectedBitmap);
                } else {
                    checkFaceCard = this.face2018;
                }
                /***** Calling Google vision api face detection*****/

                //Check whether 2018 card or 2003 card
                if (checkFaceCard == this.face2018) {

                    boolean autoCapture = false;
                    // In auto-torch mode, the first suitable card (glare ignored or absent) is
                    // handed over as the first card and the torch is lit. glareIgnored is set so
                    // glare no longer blocks later frames, and this frame never captures.
                    if (autoTorch && !mScanActivityRef.get().hasFirstCard()
                            && (this.glareIgnored || !detectionInfo.hasGlare())) {
                        // torch on after the first card capture
                        this.glareIgnored = true;

                        mScanActivityRef.get().onFirstCardDetected(this.detectedBitmap);
                        setFlashOn(true, "torch");
                    } else {
                        autoCapture = readyToCaptureCard(detectionInfo);
                    }
                    //2018 auto capture
                    if (autoCapture) {
                        RawDataAttribute attribute = (rawDataAttribute);
                        // Back-side attributes must also pass the template check. A failure drops
                        // the capture without an alert, and the next frame tries again.
                        if ((attribute == RawDataAttribute.CARD_BACK) || (attribute == RawDataAttribute.CARD_BACK_FLASH)) {
                            CardContent cardContent = new CardContent(detectedBitmap, rawDataAttribute);
                            if (!CardPrelimChecks.failedMatchTemplateChecking18(appContext, cardContent)) {
                                // complete is set and re-sent before onCardDetected, so the
                                // activity sees the finished state together with the bitmap.
                                detectionInfo.complete = true;
                                mScanActivityRef.get().updateDetectionInfo(detectionInfo);
                                mScanActivityRef.get().onCardDetected(detectedBitmap, detectionInfo);
                            }
                        } else {
                            detectionInfo.complete = true;
                            mScanActivityRef.get().updateDetectionInfo(detectionInfo);
                            mScanActivityRef.get().onCardDetected(detectedBitmap, detectionInfo);
                        }
                    }
                } else if (IntegrateHKIDApi.getTimeoutForShowNoFaceAlert() >= 0 && System.currentTimeMillis() - faceDetectedTimestamp > IntegrateHKIDApi.getTimeoutForShowNoFaceAlert()) {
                    alertCallback.updateAlert(detectionInfo.complete, CardAlertType.face_not_found);
                }
            } else {
                if (detectionInfo.foundEdge() != 0) {
                    lastDetectionTimestamp = System.currentTimeMillis();
                } else if (((IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0) && (System.currentTimeMillis() - lastDetectionTimestamp) > IntegrateHKIDApi.getNoCardDetectedInMillisecond())) {
                    alertCallback.updateAlert(detectionInfo.complete, CardAlertType.edge_not_found);
                }
                faceDetectedTimestamp = -1;
            }
        } else {
            // At an invalid angle, only the no-card timer can raise an alert, and the face
            // countdown is reset.
            if (((IntegrateHKIDApi.getNoCardDetectedInMillisecond() > 0) && (System.currentTimeMillis() - lastDetectionTimestamp) > IntegrateHKIDApi.getNoCardDetectedInMillisecond())) {
                alertCallback.updateAlert(detectionInfo.complete, CardAlertType.edge_not_found);
            }
            faceDetectedTimestamp = -1;
        }

        // The buffer is returned before the busy flag is cleared, so the next frame can be
        // processed.
        if (camera != null) {
            camera.addCallbackBuffer(data);
        }
        processingInProgress = false;
    }

    /**
     * Decodes the still picture and extracts the card natively into a fixed 963 by 607 ARGB
     * bitmap. It reports that bitmap with an empty DetectionInfo, without the frame checks.
     */
    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        DetectionInfo res = new DetectionInfo();
        Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap bitmap = Bitmap.createBitmap(963, 607, Bitmap.Config.ARGB_8888);
        nExtractFrame(image, bitmap);

        mScanActivityRef.get().onCardDetected(bitmap, res);

    }

    /**
     * Builds a fresh non-tracking detector on each call and releases it on both paths. When the
     * detector is not operational, the result falls back to face2018.
     */
    private boolean findFace(Bitmap bitmap) {

        boolean faceExist = false;

        FaceDetector detector = new FaceDetector.Builder(mScanActivityRef.get().getApplicationContext())
                .setTrackingEnabled(false).build();

        if (!detector.isOperational()) {
            // detector unavailable: assume the expected card type
            faceExist = this.face2018;
            detector.release();
        } else {
            // Detection runs on a copy scaled to one third, so face positions are in scaled
            // pixels.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, true);
            Frame frame = new Frame.Builder().setBitmap(scaledBitmap).build();
            SparseArray<Face> faces = detector.detect(frame);
            Face largestFace = null;

            // The widest non-null face wins; on a tie, the earlier one is kept.
            for (int index = 0; index < faces.size(); ++index) {
                if (faces.valueAt(index) != null) {
                    if (largestFace == null || largestFace.getWidth() < faces.valueAt(index).getWidth()) {
                        largestFace = faces.valueAt(index);
                    }
                }
            }

            detector.release();
            if (largestFace != null) {
                // x is compared with a sixth of the full width, which is half of the scaled width.
                // For a 900 px bitmap the cut is 150, so a face starting left of it sets 2018 and
                // returns true, and one right of it sets 2003. A face exactly at the cut, or no
                // face, returns false without setting a type.
                if (largestFace.getPosition().x > bitmap.getWidth() / 6) {
                    faceExist = false;
                    mScanActivityRef.get().setCardType("2003");
                } else if (largestFace.getPosition().x < bitmap.getWidth() / 6) {
                    faceExist = true;
                    mScanActivityRef.get().setCardType("2018");
                }
            }
        }

        return faceExist;

    }
}
