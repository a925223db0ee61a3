/*
 * Runs the camera screen for capturing one side of a Macau ID (2002) card. onCreate reads a
 * parcelled capture configuration and checks camera permission and support, then
 * showCameraScannerOverlay builds the scanner, the preview and the guide overlay. onResume
 * restarts the preview and registers accelerometer and magnetometer listeners, and onSensorChanged
 * turns averaged pitch and roll into a bubble position and an angle-valid flag that gates the
 * scanner. When the scanner reports a card, onCardDetected stores it in the shared
 * CardContentStore.contents map, gives sound, vibration and overlay feedback, and returns
 * RESULT_OK through setResultAndFinish, which may tag the result with the card type.
 */
package com.telletro.card.scan.macauID2002;

import com.telletro.utils.SdkHelper;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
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
import com.telletro.card.model.CardContent;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.scan.AbstractCardIOActivity;
import com.telletro.card.utils.CardIOConstants;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import app.common.ErrorIntents;
import app.model.ScanState;
import app.card.guide.CardGuideOverlay;
import app.capture.CardContentStore;
import app.capture.ScanTimeoutTimer;
import app.card.scan.CardCaptureScanner;

/** Activity which displays a camera preview and scans Macau ID (2002) cards. */
public class MacauID2002CardIOActivity extends AbstractCardIOActivity {

    /**
     * Vibration timing in milliseconds passed to Vibrator.vibrate with repeat index -1, so the
     * pattern plays once.
     */
    public static final long[] vibratePattern = { 0, 70, 10, 40 };

    public FrameLayout rootLayout;

    public RelativeLayout bottomContainer;
    public LinearLayout overlayLayout;

    /**
     * Reported in the result under com.tlk.wintone.card.type when putCardType is set; setCardType
     * can replace it.
     */
    public String cardType = "macauId2002";
    /**
     * Taken from the configuration's orientation field; onFirstCardDetected compares it with 700
     * and 200 to pick the front or back slot.
     */
    public int captureType;
    /**
     * Created only when the configuration asks for a timeout; onDestroy cancels it.
     */
    public CountDownTimer timeoutTimer;

    public SensorOrientationListener orientationListener;
    /**
     * Last rotation passed to updateGuideFrame, recorded even when the surface view is missing;
     * updateLayout uses it to restore the frame after onFirstFrame resets it to 0.
     */
    public int guideRotation;

    /**
     * Guide rectangle in the coordinates of the preview's parent, sized by the scanner;
     * onSensorChanged derives the bubble radius from its width and onCardDetected the thumbnail
     * scale from its right edge.
     */
    public Rect guideFrame;
    /**
     * Rotation the guide frame was last laid out for; doOrientationChange acts only when the
     * computed rotation differs from it.
     */
    public int currentRotation;
    /**
     * Orientation code sent to the scanner: 1 for 0 degrees, 4 for 90, 2 for 180 and 3 for 270.
     */
    public int deviceOrientation;
    /**
     * Key under which onCardDetected stores the captured content, copied from the configuration's
     * frontAttribute.
     */
    public RawDataAttribute cardAttribute;
    /**
     * True when the caller asked for no camera or the processor is unsupported; then no scanner is
     * built and onActivityResult forwards every result for request 10.
     */
    public boolean noCamera = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        // Keeps the host app's theme only when the caller sets this boolean extra; it defaults to
        // false.
        SdkHelper.applyTheme(this, getIntent().getBooleanExtra("com.telletro.card.keepApplicationTheme", false));

        // The configuration is a ScanState parcelled inside a bundle under the same key; a missing
        // bundle entry and a null parcel both end with CANNOT_PASS_CAPTURING_CONFIG.
        if (intent.hasExtra("com.tlk.card.capture.config")) {
            Bundle captureBundle = intent.getBundleExtra("com.tlk.card.capture.config");
            ScanState capture = captureBundle.getParcelable("com.tlk.card.capture.config");
            if (capture == null) {
                Intent data = new Intent();
                data.putExtra("tlk.card.error",
                        com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, data);
            } else {
                // The configuration's fields feed settings with other names: orientation selects
                // the capture slot, locked turns on card-type tagging, active enables the strict
                // angle check and quality is its threshold.
                captureType = capture.orientation;
                putCardType = capture.locked;
                strictAngle = capture.active;
                angleThreshold = capture.quality;
                cardAttribute = capture.frontAttribute;

                int secondRemaining = capture.rotation;
                boolean burst = capture.mirrored;
                // The timeout is armed only when rotation holds a positive number of seconds and
                // mirrored is true; for example 30 seconds gives a 30000 ms timer.
                if (secondRemaining > 0 && burst) {
                    timeoutTimer = new ScanTimeoutTimer(this, secondRemaining * 1000).start();
                }
            }
        } else {
            Intent data = new Intent();
            data.putExtra("tlk.card.error",
                    com.telletro.utils.Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, data);
        }

        // Fails fast with a RuntimeException when the manifest check on this activity's resolved
        // entry returns a message.
        final String resolveResult = Util.manifestHasConfigChange(getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY), AbstractCardIOActivity.class);
        if (resolveResult != null) {
            throw new RuntimeException(resolveResult);
        }

        // Restores the pending-permission flag so a recreated activity neither sets up the camera
        // here nor resumes it in onResume while the request is still open.
        if (savedInstanceState != null) {
            waitingForPermission = savedInstanceState.getBoolean("com.telletro.card.waitingForPermission");
        }

        // Without a camera the scanner and preview stay null, so onResume returns before starting
        // the preview.
        if (intent.getBooleanExtra("com.telletro.card.noCamera", false) || !CardScanner.processorSupported()) {
            noCamera = true;
        } else {
            try {
                // From Android 6.0 camera access is a runtime permission, and a denial finishes
                // with RESULT_PERMISSION_DENIED instead of opening the camera; below that the
                // permission is granted at install, so the camera is set up directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!waitingForPermission) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                            setResultAndFinish(CardIOConstants.RESULT_PERMISSION_DENIED, null);
                        } else {
                            checkCamera();
                            android23AndAboveHandleCamera();
                        }
                    }
                } else {
                    checkCamera();
                    android22AndBelowHandleCamera();
                }
            } catch (final Exception e) {
                // Any exception from camera setup goes to the shared general error handler.
                handleGeneralExceptionError(e);
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // While a permission request is open, no window flags, sensors or preview are touched.
        if (waitingForPermission) {
            return;
        }

        Util.logNativeMemoryStats();

        // Keep the screen on and prevent screenshots
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // The activity stays portrait; device rotation is followed by rotating the guide frame and
        // overlay layout in doOrientationChange.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The listener exists only after showCameraScannerOverlay has run.
        if (orientationListener != null) {

            orientationListener.enable();
        }

        // Both are null when there is no camera or setup failed.
        if (mCardScanner == null || mPreview == null) {
            return;
        }

        try {
            // A false return means the preview could not start even though the sensors were
            // registered; the torch is switched off only after a successful start.
            if (!resumePreviewAndSensors()) {
                Intent data = new Intent();
                data.putExtra("tlk.card.error",
                        com.telletro.utils.Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, data);
            } else {
                setTorch(false);
            }
        } catch (SystemErrorException ex) {
            Log.d(logTag, ex.getError().getCodeAndMessage());
            // A missing accelerometer or magnetometer is reported with its own result code and no
            // error extra; other failures carry the error under tlk.card.error.
            if (ex.getError() == com.telletro.utils.Error.NO_GYROSCOPE_SENSOR) {
                setResultAndFinish(CardIOConstants.RESULT_NO_GRAVITY_SENSOR, null);
            } else {
                Intent data = new Intent();
                ErrorIntents.putError(ex, data, "tlk.card.error");
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, data);
            }
        }

        // Runs on every path with a camera, including after a finish was requested above.
        doOrientationChange(currentRotation);
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {

    }

    /**
     * Bubble offset in pixels, clamped to a circle around the guide centre and passed to the
     * overlay with X negated.
     */
    public float gravityX, gravityY;

    @Override
    public final void onSensorChanged(final SensorEvent event) {
        super.onSensorChanged(event);
        float finalPitch = 0.0f;
        float finalRoll = 0.0f;

        // Pitch and roll are averaged over the superclass's pitches and rolls lists, read after
        // the superclass has handled the event; both lists are walked with one index, so they are
        // expected to be the same length.
        for (int i = 0; i < pitches.size(); i++) {
            finalPitch += pitches.get(i);
            finalRoll += rolls.get(i);
        }

        float avgPitch = finalPitch / pitches.size();
        float avgRoll = finalRoll / rolls.size();

        // Screen density relative to 1.5 scales the bubble offset: for density 3 and an average
        // pitch of 5, scale is 2 and gravityX is 10.
        final float scale = getResources().getDisplayMetrics().density / 1.5f;

        gravityX = avgPitch * scale;
        gravityY = avgRoll * scale;

        // The bubble is kept within a circle of 16.5% of the guide width, so a 1000 px wide guide
        // gives a 165 px radius.
        final float radius = guideFrame.width() * 0.165f;

        // An offset outside the circle is moved to the point getCircleLineIntersectionPoint
        // returns for the line from the centre through twice the raw averages; if it returns null
        // the unclamped offset stays.
        if (isOutOfCircle(gravityX, gravityY, 0, 0, radius)) {
            final float[] circleLinePoints = getCircleLineIntersectionPoint(0, 0, avgPitch * 2, avgRoll * 2, 0, 0, radius);
            if (circleLinePoints != null) {
                gravityX = circleLinePoints[0];
                gravityY = circleLinePoints[1];
            }
        }

        // With strictAngle off the angle is always valid. Otherwise pitch beyond angleThreshold
        // fails, and roll fails beyond angleThreshold, except for a front flash capture with a
        // nonzero TD value, where roll must lie strictly between TD and TD + 1. With threshold 10
        // and TD 30, pitch 4 with roll 30.5 passes and roll 31 fails.
        boolean validAngle;
        if (strictAngle &&
                (Math.abs(avgPitch) > angleThreshold // pitch = x
                        || (configuration.frontAttribute == RawDataAttribute.CARD_FRONT_FLASH
                        && deviceProfileHelper.getTDValue() != 0 ?
                        !(avgRoll > deviceProfileHelper.getTDValue() && avgRoll < (deviceProfileHelper.getTDValue() + 1)) :
                        Math.abs(avgRoll) > angleThreshold)
                    // roll = y
                )) {
            validAngle = false;
        } else {
            validAngle = true;
        }
        // One flag drives the instruction text, the scanner's capture gate and the overlay's angle
        // state.
        overlay.updateInstruction(validAngle);
        mCardScanner.setValidRangeOfCapturingAngle(validAngle);
        if (overlay != null) {
            overlay.setValidCapturingAngle(validAngle);
            overlay.setGravityValues(-gravityX, gravityY);
            overlay.invalidate();
        }
    }

    @Override
    public final void getTriangle() {
        // Scales the triangle to 55 px wide keeping its aspect ratio: a 110 x 80 source becomes 55
        // x 40.
        Bitmap b1 = BitmapFactory.decodeResource(getResources(), R.drawable.tlk_tri);

        int finalWidth = 55;

        int finalHeight = b1.getHeight() * finalWidth / b1.getWidth();

        Bitmap b = Bitmap.createScaledBitmap(b1, finalWidth, finalHeight, false);

        mCardScanner.setTriangle(b);

        b.recycle();
    }

    public final String logTag = MacauID2002CardIOActivity.class.getSimpleName();

    @Override
    public final void onEdgeUpdate(final DetectionInfo detectionInfo) {
        overlay.setDetectionInfo(detectionInfo);

    }

    @Override
    public final void showCameraScannerOverlay() {
        // getDecorView makes the window create its decor before the action bar is looked up.
        getWindow().getDecorView();

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Order matters: the scanner is built for portrait (code 1), prepared and given the
        // triangle bitmap before setupViews, which sizes the preview from the scanner's preview
        // width and height.
        try {
            guideFrame = new Rect();
            deviceOrientation = 1;
            try {
                mCardScanner = new CardCaptureScanner(this, deviceOrientation, this);
            } catch (SystemErrorException e) {
                e.printStackTrace();
                Intent data = new Intent();
                data.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, data);
                return;
            }
            mCardScanner.prepareScanner();
            getTriangle();
            setupViews();
            orientationListener = new SensorOrientationListener(this);
        } catch (Exception e) {
            handleGeneralExceptionError(e);
        }
    }

    /**
     * Divisor for the guide frame's right edge when scaling the captured-card thumbnail in
     * onCardDetected.
     */
    private static final float factor = 963.0f;

    @Override
    public final void onFirstCardDetected(final Bitmap b) {
        // Stores only the first bitmap reported; later calls are ignored. captureType 700 replaces
        // the CARD_FRONT entry and 200 the CARD_BACK entry, while any other value stores nothing
        // but still sets the flag.
        if (!firstCardDetected) {
            switch (captureType) {
                case 700:
                    CardContentStore.contents.remove(RawDataAttribute.CARD_FRONT);
                    CardContentStore.contents.put(RawDataAttribute.CARD_FRONT, new CardContent(b, RawDataAttribute.CARD_FRONT));
                    break;
                case 200:
                    CardContentStore.contents.remove(RawDataAttribute.CARD_BACK);
                    CardContentStore.contents.put(RawDataAttribute.CARD_BACK, new CardContent(b, RawDataAttribute.CARD_BACK));
                    break;
            }
            firstCardDetected = true;
        }
    }

    @Override
    public final void onCardDetected(final Bitmap b, final DetectionInfo detectionInfo) {

        // A null bitmap ends the capture as canceled with no result data.
        if (b == null) {
            setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
            return;
        }

        // Any ongoing announcement is stopped so the capture message comes next; only flash
        // captures queue one, and speakResult records whether it was queued.
        languageTTSHelper.stop();

        boolean speakResult = false;
        switch (configuration.frontAttribute) {
            case CARD_FRONT_FLASH:
                speakResult = languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_MACAUID_FRONT_CARD_CAPTURED));
                break;
            case CARD_BACK_FLASH:
                speakResult = languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_MACAUID_BACK_CARD_CAPTURED));
                break;
        }

        // The overlay's status object is set to CAPTURED and passed to the custom-view callback
        // when one is registered.
        CardCaptureStatus captureStatus = overlay.getCardCaptureStatus();
        captureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.CAPTURED);
        overlay.setCardCaptureStatus(captureStatus);
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(captureStatus);
        }

        overlay.setEdgeGuideColor(IntegrateHKIDApi.getCompleteColor());

        try {
            final Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            // Start immediately, vibrate 70 ms, pause 10 ms, vibrate 40 ms
            v.vibrate(vibratePattern, -1);
        } catch (final SecurityException e) {
            Log.e("card.io", "Could not activate vibration feedback. "
                    + "Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> "
                    + "to your application's manifest.");
        } catch (final Exception e) {
            Log.w("card.io", "Exception while attempting to vibrate: ", e);
        }

        // Scanning pauses so no further card is reported while the activity finishes.
        mCardScanner.pauseScanning();

        // hide the bottom button
        bottomContainer.setVisibility(View.INVISIBLE);

        // The thumbnail scale is the guide's right edge over 963, times 0.95 for orientation codes
        // 1 and 2 and 1.15 for 3 and 4; a right edge of 963 px in portrait gives 0.95.
        final float finalFactor;
        if (deviceOrientation == 1
                || deviceOrientation == 2) {
            finalFactor = guideFrame.right / factor * 0.95f;
        } else {
            finalFactor = guideFrame.right / factor * 1.15f;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(finalFactor, finalFactor);

        // Only the scaled copy is shown on the overlay; the full-size bitmap goes into the stored
        // CardContent.
        final Bitmap finalB = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);

        overlay.setBitmap(finalB);

        final Intent result = new Intent();
        // The stored content carries the frame brightness and the four corner background colours
        // from the detection, keyed by the configured attribute, and replaces an earlier capture
        // of the same side.
        CardContent cardContent = new CardContent(b, cardAttribute);
        cardContent.setBrightness(detectionInfo.brightness);
        cardContent.setLeftTopColor(detectionInfo.getLeftTopBg());
        cardContent.setRightTopColor(detectionInfo.getRightTopBg());
        cardContent.setLeftBottomColor(detectionInfo.getLeftBottomBg());
        cardContent.setRightBottomColor(detectionInfo.getRightBottomBg());

        CardContentStore.contents.remove(cardContent.getAttribute());
        CardContentStore.contents.put(cardContent.getAttribute(), cardContent);

        // For flash captures with a queued announcement, the activity finishes when the utterance
        // completes. onError logs and finishes the same way.
        if (speakResult && (configuration.frontAttribute == RawDataAttribute.CARD_FRONT_FLASH || configuration.frontAttribute == RawDataAttribute.CARD_BACK_FLASH)) {
            languageTTSHelper.setUtteranceCompletedListener(new UtteranceProgressListener() {
                @Override
                public void onStart(final String utteranceId) {

                }

                @Override
                public void onDone(final String utteranceId) {
                    setResultAndFinish(CardIOConstants.RESULT_OK, result);
                }

                @Override
                public void onError(String utteranceId) {
                    Log.d("tts", "onError " + utteranceId);
                    setResultAndFinish(CardIOConstants.RESULT_OK, result);
                }
            });
        } else {
            // Without a queued message the result is returned after 300 ms on the main thread's
            // handler.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResultAndFinish(CardIOConstants.RESULT_OK, result);
                }
            }, 300);
        }
    }

    @Override
    public final void onFirstFrame() {
        // Runs once the preview view has bounds; it resets to portrait and rotation 0 and clears
        // the edge display with an empty DetectionInfo.
        final View v = mPreview.getSurfaceView();

        if (overlay != null) {
            overlay.setCameraPreviewRect(new Rect(v.getLeft(), v.getTop(),
                    v.getRight(), v.getBottom()));
        }

        deviceOrientation = 1;

        updateGuideFrame(0);

        final DetectionInfo detectionInfo = new DetectionInfo();

        onEdgeUpdate(detectionInfo);
    }

    @Override
    public final void updateLayout() {
        // onFirstFrame resets the guide to rotation 0, so the rotation in force is saved first and
        // reapplied afterwards.
        int storedRotation = guideRotation;
        onFirstFrame();
        updateGuideFrame(storedRotation);
    }

    /**
     * Rotates the caller-supplied overlay about its centre with a zero-length animation;
     * setFillAfter keeps the rotated state after it ends.
     */
    public final void rotateOverlayLayout(final float newDegree) {
        if (overlayLayout != null) {
            Animation rotate;
            rotate = new RotateAnimation(0, newDegree,
                    overlayLayout.getWidth() / 2,
                    overlayLayout.getHeight() / 2);
            rotate.setDuration(0);
            rotate.setRepeatCount(0);
            rotate.setFillAfter(true);

            overlayLayout.setAnimation(rotate);
        }
    }

    /**
     * Asks the scanner for a guide rectangle for the surface size, then shifts it down by the
     * surface's top into the parent's coordinates: with the surface at top 100, a frame from 200
     * to 600 becomes 300 to 700. If the surface view is null only guideRotation is recorded.
     */
    public final void updateGuideFrame(final int newRotation) {
        guideRotation = newRotation;

        final View v = mPreview.getSurfaceView();
        if (v == null) {
            return;
        }
        final int width = v.getWidth();
        final int height = v.getHeight();
        guideFrame = mCardScanner.getGuideFrame(width, height);
        guideFrame.top += v.getTop();
        guideFrame.bottom += v.getTop();

        overlay.setGuideAndRotation(guideFrame, newRotation);

        currentRotation = newRotation;
    }

    /**
     * Builds a black root holding the camera frame (preview, guide overlay and inflated button
     * layout) and, when the caller supplies a layout id, a full-screen custom overlay on top;
     * setContentView, overridden below, then reports the layout to the custom-view callback.
     */
    public final void setupViews() {

        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // create a new layout for camera and overlay
        FrameLayout layoutCam = new FrameLayout(this);
        // Ids 1 and 2 let the camera frame be placed above the bottom container through the
        // RelativeLayout ABOVE rule.
        layoutCam.setId(1);

        mPreview = new Preview(this, null, this, mCardScanner.mPreviewWidth,
                mCardScanner.mPreviewHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.TOP);
        mPreview.setLayoutParams(params);
        layoutCam.addView(mPreview);

        try {
            overlay = new CardGuideOverlay(this);
            // The built-in UI is drawn only when no custom-view callback is registered.
            overlay.setDisplayUI(verificationCallback == null);
            CardCaptureStatus.CaptureType captureType = CardCaptureStatus.CaptureType.FRONT;

            // CARD_FRONT and any unlisted attribute give FRONT; the initial status is
            // INVALID_ANGLE until the sensor check passes.
            switch (configuration.frontAttribute) {
                case CARD_BACK:
                    captureType = CardCaptureStatus.CaptureType.BACK;
                    break;
                case CARD_FRONT_FLASH:
                    captureType = CardCaptureStatus.CaptureType.FRONT_FLASH;
                    break;
                case CARD_BACK_FLASH:
                    captureType = CardCaptureStatus.CaptureType.BACK_FLASH;
                    break;
            }

            CardCaptureStatus cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, captureType);
            if (verificationCallback != null) {
                verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
            }
            overlay.setCardCaptureStatus(cardCaptureStatus);
        } catch (SystemErrorException e) {
            final Intent data = new Intent();
            ErrorIntents.putError(e, data, "tlk.card.error");
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, data);
            return;
        }
        overlay.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (getIntent() != null) {
            // A value of 0 means unset and gives green; any other value is made fully opaque by
            // forcing the alpha byte, so 0x00FF8800 becomes 0xFFFF8800.
            int guideColor = getIntent().getIntExtra("com.telletro.card.guideColor", 0);
            if (guideColor != 0) {
                overlay.setGuideColor(0xff000000 | guideColor);
            } else {
                overlay.setGuideColor(Color.GREEN);
            }

            String scanInstructions = getIntent().getStringExtra("com.telletro.card.scanInstructions");
            if (scanInstructions != null) {
                overlay.setScanInstructions(scanInstructions);
            }
        }

        layoutCam.addView(overlay);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View btnLayout = inflater.inflate(R.layout.tlk_card_capturing_page_portrait, null);
        layoutCam.addView(btnLayout);

        RelativeLayout.LayoutParams layoutCamParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutCamParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutCamParams.addRule(RelativeLayout.ABOVE, 2);

        rootLayout.addView(layoutCam, layoutCamParams);

        bottomContainer = new RelativeLayout(this);
        bottomContainer.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams layoutBottomParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutCamParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomContainer.setLayoutParams(layoutBottomParams);
        bottomContainer.setId(2);
        bottomContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        float dimensionScale = getResources().getDisplayMetrics().density;
        // 15 dp in pixels, truncated by the int cast below: density 2 gives 30.5, so 30 px.
        float heightGap = dimensionScale * 15 + 0.5f; // dp to pixel
        params2.setMargins(0, (int) heightGap, 0, (int) heightGap);

        if (getIntent() != null) {
            // An earlier custom overlay is removed so repeated calls do not stack copies.
            if (overlayLayout != null) {
                rootLayout.removeView(overlayLayout);
                overlayLayout = null;
            }

            // -1 means no custom overlay layout was supplied.
            int scanOverlayLayoutId = getIntent().getIntExtra("com.telletro.card.scanOverlayLayoutId", -1);
            if (scanOverlayLayoutId != -1) {
                overlayLayout = new LinearLayout(this);
                overlayLayout.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                getLayoutInflater().inflate(scanOverlayLayoutId, overlayLayout);
                rootLayout.addView(overlayLayout);
            }
        }
        setContentView(rootLayout);

        CardCaptureStatus.CaptureType captureType = CardCaptureStatus.CaptureType.FRONT;

        switch (configuration.frontAttribute) {
            case CARD_BACK:
                captureType = CardCaptureStatus.CaptureType.BACK;
                break;
            case CARD_FRONT_FLASH:
                captureType = CardCaptureStatus.CaptureType.FRONT_FLASH;
                break;
            case CARD_BACK_FLASH:
                captureType = CardCaptureStatus.CaptureType.BACK_FLASH;
                break;
        }

        CardCaptureStatus cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, captureType);
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
        }
        overlay.setCardCaptureStatus(cardCaptureStatus);
    }

    /**
     * Resume the camera preview and the gyroscope listeners.
     *
     * @return true if the camera preview was successfully resumed.
     * @throws SystemErrorException if the sensor manager or the required sensors are unavailable.
     */
    public final boolean resumePreviewAndSensors() throws SystemErrorException {
        assert (mPreview != null);

        // The bottom buttons appear only once the preview is running.
        boolean previewResumed = mCardScanner.resumeScanning(mPreview.getSurfaceHolder());
        if (previewResumed) {
            bottomContainer.setVisibility(View.VISIBLE);
        }

        mSensorManager = (android.hardware.SensorManager) getApplicationContext().getSystemService(
                Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            throw new SystemErrorException(com.telletro.utils.Error.CANNOT_INITIALIZE_SENSOR_MANAGER);
        }

        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Both sensors are required, and either missing raises NO_GYROSCOPE_SENSOR, which onResume
        // turns into RESULT_NO_GRAVITY_SENSOR; listeners register only after both checks, at game
        // rate.
        if (accelerometer == null || magnetic == null) {
            throw new SystemErrorException(com.telletro.utils.Error.NO_GYROSCOPE_SENSOR);
        }

        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_GAME);
        return previewResumed;
    }

    @Override
    public final void toggleFlash() {
        setTorch(!mCardScanner.isFlashOn());
    }

    @Override
    public final void triggerAutoFocus() {
        mCardScanner.triggerAutoFocus(true);
    }

    /**
     * Does nothing until both the preview and the overlay exist; the overlay's torch state follows
     * the request only when the scanner reports the change succeeded.
     */
    public final void setTorch(final boolean shouldBeOn) {
        if (mPreview == null || overlay == null) {
            return;
        }
        if (mCardScanner.setFlashOn(shouldBeOn, "torch")) {
            overlay.setTorchOn(shouldBeOn);
        }
    }

    @Override
    public final void onPause() {
        // Stops what onResume started: orientation listener, torch, scanning, sensor listeners and
        // speech.
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        setTorch(false);
        if (mCardScanner != null) {
            mCardScanner.pauseScanning();
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        if (languageTTSHelper != null) {
            languageTTSHelper.stop();
        }
    }

    @Override
    public final void onDestroy() {

        overlay = null;

        if (orientationListener != null) {
            orientationListener.disable();
        }
        setTorch(false);
        if (mCardScanner != null) {
            mCardScanner.endScanning();
            mCardScanner = null;
        }

        // The timer is cancelled so it cannot fire for a destroyed activity.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public final String getInstruction() {
        return overlay.getScanInstructions();
    }

    @Override
    public final void updateDetectionInfo(final DetectionInfo detectionInfo) {
        // Keeps the latest detection and redraws the overlay with it.
        this.detectionInfo = detectionInfo;
        overlay.setDetectionInfo(detectionInfo);
        overlay.invalidate();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending-permission flag that onCreate restores.
        outState.putBoolean("com.telletro.card.waitingForPermission", waitingForPermission);
    }

    @Override
    public final void doOrientationChange(final int orientation) {

        // newRotation stays -1 for a negative orientation, a missing scanner or an angle outside
        // the four 30-degree-wide windows, and then nothing changes.
        int newRotation = -1;

        if (orientation >= 0 && mCardScanner != null) {

            // The scanner's rotational offset is added and the sum folded back past 360:
            // orientation 350 with offset 20 gives 10, which falls in the portrait window.
            final int offset = mCardScanner.getRotationalOffset();

            int finalOrientation = orientation + offset;
            if (finalOrientation > 360) {
                finalOrientation -= 360;
            }

            if (finalOrientation < 15 || finalOrientation > 345) {
                deviceOrientation = 1;
                newRotation = 0;
            } else if (finalOrientation > 75 && finalOrientation < 105) {
                deviceOrientation = 4;
                newRotation = 90;
            } else if (finalOrientation > 165 && finalOrientation < 195) {
                deviceOrientation = 2;
                newRotation = 180;
            } else if (finalOrientation > 255 && finalOrientation < 285) {
                deviceOrientation = 3;
                newRotation = 270;
            }

            // Only a change of rotation updates the scanner and the guide; the overlay layout is
            // then turned the opposite way for the side rotations, so 90 becomes 270 and 270
            // becomes 90, while 0 and 180 pass unchanged.
            if (newRotation >= 0 && newRotation != currentRotation) {
                mCardScanner.setDeviceOrientation(deviceOrientation);
                updateGuideFrame(newRotation);

                if (newRotation == 90) {
                    newRotation = 270;
                } else if (newRotation == 270) {
                    newRotation = 90;
                }

                rotateOverlayLayout(newRotation);
            }
        }
    }

    @Override
    public final void setResultAndFinish(final int resultCode, final Intent resultIntent) {
        // The card type is added only to non-null result intents and only when the configuration's
        // locked flag set putCardType.
        if (resultIntent != null && putCardType) {
            resultIntent.putExtra("com.tlk.wintone.card.type", cardType);
        }
        setResult(resultCode, resultIntent);
        finish();
    }

    @Override public final boolean hasFirstCard() {
        return firstCardDetected;
    }

    /**
     * Set by onFirstCardDetected so only the first bitmap is stored; reported by hasFirstCard.
     */
    public boolean firstCardDetected = false;

    public boolean putCardType = false;

    /**
     * Enables the pitch and roll limits in onSensorChanged.
     */
    public boolean strictAngle = false;

    /**
     * Limit compared with the absolute average pitch and roll.
     */
    public int angleThreshold = 0;

    @Override
    public final void setCardType(final String cardType) {
        this.cardType = cardType;
    }

    @Override public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 10, card info, an entry cancel, or any result when there is no camera ends
        // this activity with the same code and data; otherwise scanning stays and the bottom
        // buttons are shown again.
        if (requestCode == 10) {
            if (resultCode == CardIOConstants.RESULT_CARD_INFO || resultCode == CardIOConstants.RESULT_ENTRY_CANCELED || noCamera) {
                setResultAndFinish(resultCode, data);
            } else {
                if (bottomContainer != null) {
                    bottomContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override public final void onTtsInitSuccess() {
        super.onTtsInitSuccess();
        // Once speech is ready and the activity is not finishing, the voice language is set and
        // the side to present is announced; flash captures are announced only in onCardDetected.
        if (!isFinishing()) {
            setVoLanguage();
            switch (configuration.frontAttribute) {
                case CARD_FRONT:
                    languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_MACAUID_FRONT_CARD));
                    break;
                case CARD_BACK:
                    languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_MACAUID_BACK_CARD));
                    break;
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // Every layout set here gets a cancel listener: on cancel the activity pauses and hands
        // the callback a dialog and a CancelAction; denying resumes and restores the torch to the
        // configuration's visible flag, and confirming ends with RESULT_CANCELED.
        CardCustomViewInfo cardCustomViewInfo = new CardCustomViewInfo();

        cardCustomViewInfo.setOnCardCaptureCancelListener(new CardCustomViewInfo.OnCardCaptureCancelListener() {
            @Override public void onCancel() {
                CancelAction cancelAction = new CancelAction();
                cancelAction.setOrientation(CancelAction.Orientation.portrait);
                cancelAction.setOnCancelListener(new CancelAction.OnCancelListener() {
                    @Override
                    public void onCancelDenied() {
                        MacauID2002CardIOActivity.this.onResume();
                        mCardScanner.setFlashOn(configuration.visible, "torch");
                    }

                    @Override public void onCancelConfirm() {
                        setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
                    }
                });
                MacauID2002CardIOActivity.this.onPause();
                verificationCallback.onCancel(new Dialog(MacauID2002CardIOActivity.this, android.R.style.Theme_Black_NoTitleBar), cancelAction);
            }
        });

        // Layout details go to the callback only when one is registered: the visible area, a guide
        // frame computed and shifted as in updateGuideFrame, rotation 0 and the Macau ID 2002 card
        // type.
        if (verificationCallback != null) {

            cardCustomViewInfo.setSurfaceView(getVisibleArea());

            Rect guideFrame = mCardScanner.getGuideFrame(cardCustomViewInfo.getSurfaceView().width(), cardCustomViewInfo.getSurfaceView().height());
            guideFrame.top += cardCustomViewInfo.getSurfaceView().top;
            guideFrame.bottom += cardCustomViewInfo.getSurfaceView().top;
            cardCustomViewInfo.setGuideFrame(guideFrame);
            cardCustomViewInfo.setRotation(0);
            cardCustomViewInfo.setCardType(CardCustomViewInfo.CardType.macauID2002);

            verificationCallback.onCardCaptureView(getApplicationContext(), getDelegate(), cardCustomViewInfo);
        }
    }

}
