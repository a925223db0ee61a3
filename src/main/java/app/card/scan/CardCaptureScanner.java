/*
 * Turns camera frames into card captures. The constructor reads a capture config from the
 * launching intent and sets up native angle and glare/shadow detection. Each preview frame is
 * scanned natively, gated by focus, capture angle and face detection, then reported to the
 * activity either as the first card or as the final card with an alert. The static
 * processingInProgress flag is shared by all CardScanner instances and drops frames that arrive
 * while one is being handled. glareAlertDisabled is read on every frame and is switched on for
 * good once a first card is reported. onPictureTaken crops a still photo instead.
 */
package app.card.scan;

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
import com.telletro.card.CardType;
import com.telletro.card.DetectionInfo;
import com.telletro.card.model.CardAlertType;
import com.telletro.card.model.ConfigInfo;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.card.scan.AbstractMainActivity;
import com.telletro.card.scan.AlertCallback;
import com.telletro.utils.Error;
import com.telletro.utils.SystemErrorException;

import app.model.ScanState;

public final class CardCaptureScanner extends CardScanner {

  /**
   * Passed to nScanFrame on every preview frame; prepareScanner fills in a default instance when
   * it is still null.
   */
  public ConfigInfo configInfo;
  public boolean faceCheckRequired;
  public boolean captureFirstCard;
  public boolean shadowAlertDisabled;
  public boolean glareAlertDisabled;
  public boolean spotlightCheckEnabled;
  /**
   * A brightness at or below this value raises too_dark, but only while neither the glare nor the
   * shadow alert is disabled.
   */
  public float brightnessThreshold;
  /**
   * A focusScore below this value starts autofocus and skips all capture logic for that frame.
   */
  public float focusThreshold;

  public CardCaptureScanner(AbstractCardIOActivity scanActivity,
      int numBuffers, AlertCallback alertCallback) throws SystemErrorException {
    super(scanActivity, numBuffers, alertCallback);

    Intent intent = scanActivity.getIntent();
    // A missing extra and a null parcel both throw CANNOT_PASS_CAPTURING_CONFIG, so no instance
    // exists without its config fields set.
    if (intent.hasExtra("com.tlk.card.capture.config")) {
      Bundle cardCaptureConfigBundle = intent
          .getBundleExtra("com.tlk.card.capture.config");
      ScanState cardCaptureConfig = cardCaptureConfigBundle
          .getParcelable("com.tlk.card.capture.config");

      if (cardCaptureConfig == null)
        throw new SystemErrorException(
            Error.CANNOT_PASS_CAPTURING_CONFIG);

      this.faceCheckRequired = cardCaptureConfig.locked;
      // torchMode is inherited; when it is set, onPreviewFrame waits until the camera has run 1500
      // ms before scanning.
      this.torchMode = cardCaptureConfig.visible;
      this.captureFirstCard = cardCaptureConfig.enabled;
      // mirrored disables both the glare and the shadow alert, selected disables only glare, and
      // flipped disables only shadow.
      this.glareAlertDisabled = cardCaptureConfig.selected
          || cardCaptureConfig.mirrored;
      this.shadowAlertDisabled = cardCaptureConfig.flipped
          || cardCaptureConfig.mirrored;
      this.spotlightCheckEnabled = cardCaptureConfig.cropped;
      this.brightnessThreshold = cardCaptureConfig.scaleX;
      this.focusThreshold = cardCaptureConfig.confidence;

      this.nSetupForTiltedAngle(cardCaptureConfig.width,
          cardCaptureConfig.left, cardCaptureConfig.top);
      this.nSetupForGlareShadowDetection(2);

    } else
      throw new SystemErrorException(
          Error.CANNOT_PASS_CAPTURING_CONFIG);
  }

  @Override
  public void prepareScanner() {
    super.prepareScanner();
    if (configInfo == null) {
      configInfo = new ConfigInfo();
    }
  }

  /**
   * Uses the same rules as the inline block in onPreviewFrame. The alert is updated first, then
   * true is returned only when the first-card requirement is met, the spotlight check passes,
   * getInstruction() is empty and no alert is on screen.
   */
  @Override
  public boolean readyToCaptureCard(DetectionInfo detectionInfo) {
    boolean spotlightFlag = true;
    boolean readyToCaptureCard = false;

    if (this.spotlightCheckEnabled) {
      spotlightFlag = detectionInfo.isDetectedSpotlightInROI();
    }

    // The first matching branch wins, so a dark frame with glare reports too_dark. With a mirrored
    // config the brightness check never runs.
    if (!this.glareAlertDisabled && !this.shadowAlertDisabled
        && detectionInfo.brightness <= brightnessThreshold) {
      this.alertCallback.updateAlert(detectionInfo.complete,
          CardAlertType.too_dark);
    } else if (!this.glareAlertDisabled && detectionInfo.hasGlare()) {
      this.alertCallback.updateAlert(detectionInfo.complete, CardAlertType.glare);
    } else if (!this.shadowAlertDisabled && detectionInfo.hasShadow()) {
      this.alertCallback.updateAlert(detectionInfo.complete, CardAlertType.shadow);
    } else {
      this.alertCallback.updateAlert(detectionInfo.complete, CardAlertType.no_alert);
    }

    if ((!this.captureFirstCard || this.mScanActivityRef.get().hasFirstCard()) && spotlightFlag
        && this.mScanActivityRef.get().getInstruction().equals("")
        && !this.alertCallback.isAlertOnScreen()) {
      readyToCaptureCard = true;
    }

    return readyToCaptureCard;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {

    // Returns before taking the busy flag, so this buffer is not handed back to the camera.
    if (data == null) {
      return;
    }

    // A busy frame is counted in numFramesSkipped and its buffer is returned at once, so the
    // camera can reuse it.
    if (CardScanner.processingInProgress) {
      numFramesSkipped++;

      if (camera != null) {
        camera.addCallbackBuffer(data);
      }

      return;
    } else {
      CardScanner.processingInProgress = true;
    }

    // Runs once per scanner. It fixes the orientation passed to nScanFrame at 1 and notifies the
    // activity.
    if (mFirstPreviewFrame) {
      mFirstPreviewFrame = false;
      mFrameOrientation = 1;

      AbstractCardIOActivity macauID2013CardIOActivity = mScanActivityRef.get();
      macauID2013CardIOActivity.onFirstFrame();
    }

    // A fresh object each frame; when the scan is skipped, the activity gets this default object.
    DetectionInfo detectionInfo = new DetectionInfo();

    // With the torch on, frames are only scanned once the camera has been
    // running for a while.
    if (!torchMode
        || (System.currentTimeMillis() - cameraStartTimestamp) > 1500L) {
      // With the torch on, a frame 1200 ms after camera start skips this call, and detectionInfo
      // stays at its defaults.
      nScanFrame(data, mPreviewWidth, mPreviewHeight, mFrameOrientation,
          detectionInfo, configInfo, detectedBitmap, mScanExpiry, bypassCrCb);
    }

    AbstractCardIOActivity activity = mScanActivityRef.get();

    activity.updateDetectionInfo(detectionInfo);

    boolean faceDetected = false;

    boolean sharpEnough = detectionInfo.focusScore >= focusThreshold;

    // Everything below, including alerts and capture, happens only on frames that are sharp
    // enough.
    if (!sharpEnough) {
      triggerAutoFocus(false);
    } else {
      if (mValidRangeOfCapturingAngle
          && (detectionInfo.predicted() || detectionInfo.detected())) {

        // Without Play Services, or with a detector that is not operational, faceDetected copies
        // faceCheckRequired, so the check at the face gate always passes.
        if (AbstractMainActivity.hasGooglePlayServices) {
          Bitmap pictureBitmap = detectedBitmap;

          FaceDetector detector = null;

          // A new detector is built for every qualifying frame and released in both branches.
          detector = new FaceDetector.Builder(mScanActivityRef.get().getApplicationContext())
              .setTrackingEnabled(false).build();

          if (!detector.isOperational()) {
            faceDetected = this.faceCheckRequired;
            detector.release();
          } else {

            Frame frame = new Frame.Builder().setBitmap(pictureBitmap).build();

            SparseArray<Face> faces = detector.detect(frame);

            Face face = null;

            // Keeps the widest non-null face; ties keep the earlier one.
            for (int i = 0; i < faces.size(); i++) {
              if (faces.valueAt(i) != null
                  && (face == null || face.getWidth() < faces.valueAt(i)
                      .getWidth())) {
                face = faces.valueAt(i);
              }
            }

            if (face != null) {
              // The x position is compared with an integer sixth of the bitmap width. For a width
              // of 963 the cut is 160: x 200 picks MACAUID2002, x 100 picks MACAUID2013, and x
              // exactly 160 leaves the card type unchanged.
              if (face.getPosition().x > pictureBitmap.getWidth() / 6)
                mScanActivityRef.get().setCardType(
                    CardType.MACAUID2002.toString());
              else if (face.getPosition().x < pictureBitmap.getWidth() / 6)
                mScanActivityRef.get().setCardType(
                    CardType.MACAUID2013.toString());
            }

            detector.release();

            // Counts every entry in the array, including any null values skipped above.
            faceDetected = faces.size() != 0;
          }
        } else {
          faceDetected = this.faceCheckRequired;
        }

        if (!faceCheckRequired || faceDetected) {
          // The final-card path runs when no first card is needed, when one is already held, or
          // when a glare alert applies to this frame. Otherwise the frame becomes the first card.
          if (!this.captureFirstCard || mScanActivityRef.get().hasFirstCard()
              || (!this.glareAlertDisabled && detectionInfo.hasGlare())) {

            boolean spotlightFlag = true;
            boolean onCardAvailable = false;

            if (this.spotlightCheckEnabled) {
              spotlightFlag = detectionInfo.isDetectedSpotlightInROI();
            }

            if (!this.glareAlertDisabled && !this.shadowAlertDisabled
                && detectionInfo.brightness <= brightnessThreshold) {
              this.alertCallback.updateAlert(detectionInfo.complete,
                  CardAlertType.too_dark);
            } else if (!this.glareAlertDisabled && detectionInfo.hasGlare()) {
              this.alertCallback.updateAlert(detectionInfo.complete,
                  CardAlertType.glare);
            } else if (!this.shadowAlertDisabled && detectionInfo.hasShadow()) {
              this.alertCallback.updateAlert(detectionInfo.complete,
                  CardAlertType.shadow);
            } else {
              this.alertCallback.updateAlert(detectionInfo.complete,
                  CardAlertType.no_alert);
            }

            if ((!this.captureFirstCard || mScanActivityRef.get()
                .hasFirstCard())
                && spotlightFlag
                && mScanActivityRef.get().getInstruction().equals("")
                && !this.alertCallback.isAlertOnScreen()) {
              onCardAvailable = true;
            }
            // Marks the info complete and pushes it to the activity again before handing over the
            // bitmap.
            if (onCardAvailable) {
              detectionInfo.complete = true;
              mScanActivityRef.get().updateDetectionInfo(detectionInfo);

              mScanActivityRef.get().onCardDetected(this.detectedBitmap, detectionInfo);
            }

          } else {
            // Once set, glare neither raises alerts nor opens the final-card path on later frames.
            this.glareAlertDisabled = true;
            mScanActivityRef.get().onFirstCardDetected(this.detectedBitmap);
          }
        }
      }
    }

    // The buffer is requeued before the busy flag is cleared, so the next frame can be accepted.
    if (camera != null) {
      camera.addCallbackBuffer(data);
    }

    CardScanner.processingInProgress = false;
  }

  /**
   * Decodes the still image, and nExtractFrame fills a fixed 963x607 ARGB_8888 bitmap. The
   * activity receives an empty DetectionInfo with it.
   */
  @Override
  public void onPictureTaken(byte[] data, Camera camera) {

    DetectionInfo detectionInfo = new DetectionInfo();

    Bitmap originalBitmap = BitmapFactory.decodeByteArray(data, 0,
        data.length);

    Bitmap croppedBitmap = Bitmap.createBitmap(963, 607, Bitmap.Config.ARGB_8888);

    nExtractFrame(originalBitmap, croppedBitmap);

    mScanActivityRef.get().onCardDetected(croppedBitmap, detectionInfo);
  }
}
