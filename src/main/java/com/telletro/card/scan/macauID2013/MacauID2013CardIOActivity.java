/*
 * Runs a portrait camera screen that captures one side of a card and passes the image back through
 * a shared cache. onCreate reads a ScanState from the intent to set the card side, tilt rules,
 * card-type flag and an optional timeout, then checks camera permission. showCameraScannerOverlay
 * builds the scanner and views, and onResume starts the preview and the motion sensors. Each
 * sensor event decides whether the averaged tilt is within limits and tells the scanner and
 * overlay. onCardDetected caches the image, gives feedback and finishes through
 * setResultAndFinish, which adds the card type when asked.
 */
package com.telletro.card.scan.macauID2013;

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
import com.telletro.utils.Error;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import app.card.scan.CardCaptureScanner;
import app.card.scan.CardContentCache;
import app.card.scan.ScanTimeoutTimer;
import app.card.guide.CardGuideOverlay;
import app.model.ScanState;

public class MacauID2013CardIOActivity extends AbstractCardIOActivity {

    public final String logTag = MacauID2013CardIOActivity.class.getSimpleName();
    /**
     * Android vibration pattern of alternating off and on durations in milliseconds: wait 0, buzz
     * 70, pause 10, buzz 40; onCardDetected plays it once with repeat index -1.
     */
    public static final long[] VIBRATE_PATTERN = new long[]{0, 70, 10, 40};

    public FrameLayout rootLayout;
    public RelativeLayout bottomLayout;
    public int rotation;

    public boolean noCamera = false; // this will be "true" if we're unable to use the camera
    /**
     * Set by the first call to onFirstCardDetected, so later first-card images are ignored for the
     * rest of this activity's life.
     */
    public boolean firstCardCaptured = false;
    /**
     * Taken from ScanState.locked; when true, setResultAndFinish puts cardType into every non-null
     * result intent.
     */
    public boolean includeCardType = false;

    /**
     * Averaged pitch and roll scaled by screen density, pulled back onto the detection circle when
     * outside it; the overlay receives X negated.
     */
    public float gravityX;
    public float gravityY;
    /**
     * Taken from ScanState.orientation; onFirstCardDetected only recognises 200 (back) and 700
     * (front).
     */
    public int cardSide;
    /**
     * Taken from ScanState.quality and compared with the absolute averaged pitch and roll when
     * useTiltCheck is on.
     */
    public int angleThreshold = 0;

    /**
     * Cache key for the final image in onCardDetected.
     */
    public RawDataAttribute cardAttribute;

    /**
     * Taken from ScanState.active; when false every sensor reading counts as a valid angle.
     */
    public boolean useTiltCheck = false;

    /**
     * Guide rectangle in preview-container coordinates; its width sets the tilt detection radius
     * and its right edge sets the preview thumbnail scale.
     */
    public Rect guideFrame;

    /**
     * Only created when the configured timeout is positive and the mirrored flag is set; cancelled
     * in onDestroy.
     */
    public CountDownTimer timer;

    /**
     * Default value attached to results; setCardType can replace it.
     */
    public String cardType = "macauId2013";

    /**
     * Snapped angle (0, 90, 180 or 270) last given to updateGuideFrame; doOrientationChange skips
     * a new angle equal to it.
     */
    public int lastOrientation;
    /**
     * Code for the snapped device angle used by the scanner and the thumbnail scale: 1 for 0, 4
     * for 90, 2 for 180, 3 for 270.
     */
    public int deviceOrientation;
    public OrientationListener orientationListener;
    /**
     * Optional integrator layout inflated from the scanOverlayLayoutId extra; null when none was
     * given.
     */
    public LinearLayout overlayLayout;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        SdkHelper.applyTheme(this, getIntent().getBooleanExtra("com.telletro.card.keepApplicationTheme", false));
        // Without the config bundle, or with one holding no ScanState, the screen returns
        // RESULT_SYSTEM_ERROR; finish() only schedules closing, so the rest of onCreate still
        // runs.
        if (intent.hasExtra("com.tlk.card.capture.config")) {
            Bundle mBundle=intent.getBundleExtra("com.tlk.card.capture.config");
            ScanState scanState = mBundle.getParcelable("com.tlk.card.capture.config");
            if(scanState==null){
                Intent resultIntent = new Intent();
                resultIntent.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, resultIntent);
            }else {

                // ScanState fields are read under other meanings here: orientation is the card
                // side code, locked the card-type flag, active the tilt check and quality the
                // angle threshold.
                cardSide = scanState.orientation;
                includeCardType = scanState.locked;
                useTiltCheck = scanState.active;
                angleThreshold = scanState.quality;
                cardAttribute = scanState.frontAttribute;


                // The rotation field carries the timeout in seconds, turned into milliseconds for
                // the timer, e.g. 30 becomes 30000; zero, a negative value or mirrored false means
                // no timeout.
                int timeout = scanState.rotation;
                boolean mirrored = scanState.mirrored;
                if (timeout > 0 && mirrored)
                    timer = new ScanTimeoutTimer(this, timeout * 1000).start();
            }
        }else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, resultIntent);
        }

        // A non-null message from the manifest check aborts creation with a RuntimeException
        // instead of returning a result code.
        String invalidConfiguration = Util.manifestHasConfigChange(getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY), AbstractCardIOActivity.class);
        if (invalidConfiguration != null) {
            throw new RuntimeException(invalidConfiguration);
        }

        // Restores the flag saved by onSaveInstanceState so a recreated activity does not repeat
        // the permission check while a request is pending.
        if (savedInstanceState != null) {
            waitingForPermission = savedInstanceState.getBoolean("com.telletro.card.waitingForPermission");
        }

        // With noCamera set, no scanner, preview or sensors are created, and onResume's guard
        // skips all scanning.
        if (intent.getBooleanExtra("com.telletro.card.noCamera", false) || !CardScanner.processorSupported()) {
            noCamera = true; // no need to check for it further
        } else {

            try {

                // From API 23 the camera permission is checked at run time; a denial ends with
                // RESULT_PERMISSION_DENIED, and nothing is set up while a request is still
                // pending.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // check for camera permissions
                    if (!waitingForPermission) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                            setResultAndFinish(CardIOConstants.RESULT_PERMISSION_DENIED, null);
                        } else {
                            checkCamera();
                            android23AndAboveHandleCamera();
                        }
                    }
                } else {
                    // Below API 23 permissions are granted at install time, so the camera is
                    // handled at once.
                    checkCamera();
                    android22AndBelowHandleCamera();
                }
            } catch (Exception e) {
                // Any failure during camera setup goes to the shared error handler instead of
                // crashing onCreate.
                handleGeneralExceptionError(e);
            }
        }
    }

    @Override
    public final void showCameraScannerOverlay() {
        getWindow().getDecorView();
        // The action bar is hidden so the preview fills the window.
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        try {
            // Create a placeholder for the size of the guide rectangle
            guideFrame = new Rect();

            // 1 is the portrait code, matching the 0-degree case in doOrientationChange.
            deviceOrientation = 1;
            try {
                //Initialize the card capture scanner
                mCardScanner = new CardCaptureScanner(this, deviceOrientation, this);
            } catch (SystemErrorException e) {
                e.printStackTrace();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, resultIntent);
                return;
            }
            // The scanner is prepared before getTriangle and buildLayout because both read from
            // it: the triangle is handed to it and the preview takes its preview size.
            mCardScanner.prepareScanner();

            //get the indicator triangle image resource for the scanner
            getTriangle();

            //Build the layout
            buildLayout();

            // Created here but only enabled in onResume and disabled in onPause and onDestroy.
            orientationListener = new OrientationListener(MacauID2013CardIOActivity.this);

        } catch (Exception e) {
            handleGeneralExceptionError(e);
        }

    }

    /**
     * Builds the view tree: a black root holding a container with the camera preview, the guide
     * overlay and the inflated capture page, plus an optional integrator layout, then installs it
     * and publishes an INVALID_ANGLE status. mCardScanner must already exist because the preview
     * size comes from it.
     */
    public final void buildLayout() {
        // setupContentView:
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout previewContainer = new FrameLayout(this);
        // Id 1 names the preview container; id 2 is given to the bottom layout further down.
        previewContainer.setId(1);

        mPreview = new Preview(
                this,
                null,
                this,
                mCardScanner.mPreviewWidth,
                mCardScanner.mPreviewHeight);
        mPreview.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.TOP));

        previewContainer.addView(mPreview);
        try {
            // configure the camera preview overlay:
            overlay = new CardGuideOverlay(this);
            // The overlay draws its own UI only when no verification callback is set; with a
            // callback the integrator supplies the interface.
            overlay.setDisplayUI(verificationCallback == null);
            CardCaptureStatus.CaptureType type = CardCaptureStatus.CaptureType.FRONT;
            // Maps the configured side to a capture type; CARD_FRONT and any value not listed stay
            // FRONT.
            switch (configuration.frontAttribute) {
                case CARD_BACK:
                    type = CardCaptureStatus.CaptureType.BACK;
                    break;
                case CARD_FRONT_FLASH:
                    type = CardCaptureStatus.CaptureType.FRONT_FLASH;
                    break;
                case CARD_BACK_FLASH:
                    type = CardCaptureStatus.CaptureType.BACK_FLASH;
                    break;
            }
            // The starting status is INVALID_ANGLE until sensor events report an acceptable tilt.
            CardCaptureStatus captureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, type);
            if (verificationCallback != null) {
                verificationCallback.onCardCaptureStatusUpdate(captureStatus);
            }
            overlay.setCardCaptureStatus(captureStatus);
        } catch (SystemErrorException e) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, resultIntent);
            return;
        }
        overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (getIntent() != null) {
            // The extra's alpha is dropped so the guide is always opaque, e.g. 0x80FF0000 becomes
            // 0xFFFF0000; a missing extra, or a value of 0, gives green.
            int guideColor = getIntent().getIntExtra("com.telletro.card.guideColor", 0);
            if (guideColor != 0) {
                overlay.setGuideColor(Color.argb(255, Color.red(guideColor), Color.green(guideColor), Color.blue(guideColor)));
            } else {
                overlay.setGuideColor(Color.GREEN);
            }

            String scanInstructions = getIntent().getStringExtra("com.telletro.card.scanInstructions");
            if (scanInstructions != null) {
                overlay.setScanInstructions(scanInstructions);
            }
        }

        previewContainer.addView(overlay);

        // The portrait capture page is added last, so it sits above the preview and overlay.
        View captureView = LayoutInflater
                .from(this)
                .inflate(R.layout.tlk_card_capturing_page_portrait, null);
        previewContainer.addView(captureView);

        // compose everything into the final view:
        RelativeLayout.LayoutParams previewContainerLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // 2 is the id of the bottom layout
        previewContainerLayoutParams.addRule(RelativeLayout.ABOVE, 2);
        rootLayout.addView(previewContainer, previewContainerLayoutParams);

        bottomLayout = new RelativeLayout(this);
        bottomLayout.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams rootLayoutLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        previewContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(rootLayoutLayoutParams);
        bottomLayout.setId(2);


        bottomLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        RelativeLayout.LayoutParams bottomLayoutLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Converts 15 dp to pixels with rounding, e.g. density 2.0 gives 30.5 and so 30 px.
        int marginHeight = (int) ((15 * getResources().getDisplayMetrics().density) + 0.5f);
        bottomLayoutLayoutParams.setMargins(0, marginHeight, 0, marginHeight);


        if (getIntent() != null) {
            // Removes a layout from an earlier build so a rebuild does not stack two copies.
            if (overlayLayout != null){
                rootLayout.removeView(overlayLayout);
                overlayLayout = null;
            }
            // -1 means no integrator layout was requested.
            int subLayoutId = getIntent().getIntExtra("com.telletro.card.scanOverlayLayoutId", -1);
            if (subLayoutId != -1) {
                overlayLayout = new LinearLayout(this);
                overlayLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                getLayoutInflater().inflate(subLayoutId, overlayLayout);
                rootLayout.addView(overlayLayout);
            }
        }


        // setContentView is overridden below, so this also hands the cancel hook and guide
        // geometry to the verification callback.
        setContentView(rootLayout);
        // The INVALID_ANGLE status is published again after setContentView, so the callback gets
        // it after the custom view info.
        CardCaptureStatus.CaptureType type = CardCaptureStatus.CaptureType.FRONT;
        switch (configuration.frontAttribute) {
            case CARD_BACK:
                type = CardCaptureStatus.CaptureType.BACK;
                break;
            case CARD_FRONT_FLASH:
                type = CardCaptureStatus.CaptureType.FRONT_FLASH;
                break;
            case CARD_BACK_FLASH:
                type = CardCaptureStatus.CaptureType.BACK_FLASH;
                break;
        }
        CardCaptureStatus captureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, type);
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(captureStatus);
        }
        overlay.setCardCaptureStatus(captureStatus);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Runs only after camera setup succeeded and no permission request is pending; for
        // noCamera or a failed setup the scanner or preview is null and nothing starts.
        if (!waitingForPermission && mCardScanner != null && mPreview != null) {
            Util.logNativeMemoryStats();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // FLAG_SECURE keeps the card image out of screenshots and non-secure displays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (orientationListener != null) {
                orientationListener.enable();
            }

            try {
                // Returns whether the scanner's preview resumed; false ends the screen with
                // CANNOT_START_CARD_CAMERA_PREVIEW.
                boolean isUnlocked = startScanning();
                if (!isUnlocked) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("tlk.card.error", Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
                    setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, resultIntent);
                } else {
                    // Each resume starts with the torch off.
                    setTorch(false);
                }
            } catch (SystemErrorException e) {
                Log.d(logTag, e.getError().getCodeAndMessage());
                // NO_GYROSCOPE_SENSOR, thrown by startScanning when the accelerometer or magnetic
                // sensor is missing, gets its own result code; other errors become a system error.
                if (e.getError() == Error.NO_GYROSCOPE_SENSOR) {
                    setResultAndFinish(CardIOConstants.RESULT_NO_GRAVITY_SENSOR, null);
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                    setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, resultIntent);
                }
            }
            // Re-applies the last snapped angle; with a zero rotational offset it equals
            // lastOrientation and nothing changes, e.g. 90 stays 90 and is skipped.
            doOrientationChange(lastOrientation);
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        setTorch(false);
        if (mCardScanner != null) {
            mCardScanner.pauseScanning();
        }
        if (mSensorManager != null) {
            // Sensors registered in startScanning are released here, so each resume registers them
            // once more without doubling up.
            mSensorManager.unregisterListener(this);
        }
        if (languageTTSHelper != null) {
            // Stops any spoken instruction while the screen is hidden.
            languageTTSHelper.stop();
        }
    }

    @Override
    public final void onDestroy() {
        overlay = null; // Don't hold onto the Overlay
        if(orientationListener != null){
            orientationListener.disable();
        }
        setTorch(false);
        if (mCardScanner != null) {
            // Ending and clearing the scanner lets later null checks in callbacks skip it.
            mCardScanner.endScanning();
            mCardScanner = null;
        }
        if (timer != null) {
            // Cancelled so the timeout cannot fire after the activity is gone.
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore it if the activity is recreated during a permission
        // request.
        outState.putBoolean("com.telletro.card.waitingForPermission", waitingForPermission);
    }

    @Override
    public final void setResultAndFinish(int resultCode, Intent intent) {
        // A null intent gets no card type; results such as a plain cancel carry no extras.
        if (intent != null && includeCardType) {
            intent.putExtra("com.tlk.wintone.card.type", cardType);
        }
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public final void triggerAutoFocus() {
        mCardScanner.triggerAutoFocus(true);
    }

    @Override
    public final void toggleFlash() {
        // setTorch updates the overlay's torch state only when the scanner accepts the change.
        setTorch(!mCardScanner.isFlashOn());
    }

    /**
     * Asks the scanner for a guide rectangle that fits the surface view, moves it down by the
     * surface's top edge so it is in container coordinates, and hands it with the rotation to the
     * overlay. The rotation field is stored even when the surface view does not exist yet and the
     * method returns early.
     */
    public final void updateGuideFrame(int rotation) {
        // Update the guide rectangle based on the size of the preview
        this.rotation = rotation;
        View preview = mPreview.getSurfaceView();
        if (preview == null) {
            return;
        }
        // Only the vertical edges are shifted; the horizontal edges are used as the scanner
        // returns them.
        this.guideFrame = mCardScanner.getGuideFrame(preview.getWidth(), preview.getHeight());
        this.guideFrame.top = this.guideFrame.top + preview.getTop();
        this.guideFrame.bottom = this.guideFrame.bottom + preview.getTop();
        overlay.setGuideAndRotation(this.guideFrame, rotation);
        // Recorded last, so an early return leaves lastOrientation unchanged.
        lastOrientation = rotation;

    }

    /*
     * OnSensorChanged Interface
     */

    @Override
    public final void onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);
        float pitch = 0;
        float roll = 0;

        // Averages the stored pitch and roll samples; both lists are read at the same index, so
        // rolls must hold at least as many entries as pitches.
        for (int j = 0; j < pitches.size(); j++) {
            pitch += pitches.get(j).floatValue();
            roll += rolls.get(j).floatValue();
        }
        pitch = pitch / pitches.size();
        roll = roll / rolls.size();

        final float density = getResources().getDisplayMetrics().density;
        // Scales tilt to screen density against a 1.5 baseline, e.g. density 3.0 gives ratio 2, so
        // a pitch of 10 becomes gravityX 20.
        final float mapRatio = density / 1.5f;
        gravityX = pitch * mapRatio;
        gravityY = roll * mapRatio;
        boolean onSpot = true;
        int canvasMidX = 0;
        int canvasMidY = 0;
        // The bubble may move 16.5% of the guide width from the centre, e.g. a 600 px guide gives
        // a radius of 99.
        float detectRadius = guideFrame.width() * 0.165f;
        // When the scaled point is outside the circle, it is replaced by the point the helper
        // returns for the line from the origin through twice the raw pitch and roll; a null result
        // keeps the scaled point.
        if (isOutOfCircle(gravityX, gravityY, canvasMidX, canvasMidY, detectRadius)) {
            float[] mapped = getCircleLineIntersectionPoint(0, 0, pitch * 2, roll * 2, canvasMidX, canvasMidY, detectRadius);
            if (mapped != null) {
                gravityX = mapped[0];
                gravityY = mapped[1];
            }
        }
        if (useTiltCheck) {
            // Off spot when |pitch| exceeds the threshold, or when roll fails its rule: for front
            // flash with a nonzero device TD value, roll must lie strictly between TD and TD+1 (TD
            // 20 accepts 20.5, rejects 21); otherwise |roll| must not exceed the threshold
            // (threshold 10 rejects roll -12).
            if (Math.abs(pitch) > angleThreshold
                    || (configuration.frontAttribute == RawDataAttribute.CARD_FRONT_FLASH && deviceProfileHelper.getTDValue() != 0 ?
                    !(roll > deviceProfileHelper.getTDValue() && roll < deviceProfileHelper.getTDValue() + 1) : Math.abs(roll) > angleThreshold)) {
                onSpot = false;
            }
        }

        overlay.updateInstruction(onSpot);

        // The scanner uses this flag to gate capture, so a card is only taken while the device is
        // held within the allowed tilt.
        mCardScanner.setValidRangeOfCapturingAngle(onSpot);

        if (overlay != null) {
            overlay.setValidCapturingAngle(onSpot);
            // X is negated so the bubble moves on screen in the direction the overlay expects.
            overlay.setGravityValues(-gravityX, gravityY);
            overlay.invalidate();
        }
    }


    @Override
    public final boolean hasFirstCard() {
        return firstCardCaptured;
    }


    @Override
    public final void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public final void doOrientationChange(int orientation) {
        // A negative angle, the platform value for an unknown orientation, or a missing scanner
        // leaves everything as is.
        if (orientation < 0 || mCardScanner == null) {

        } else {
            int newOrientation = -1;
            int offset = mCardScanner.getRotationalOffset();
            // Adds the scanner's rotational offset and wraps once past 360, e.g. 80 + 270 = 350,
            // which snaps to 0.
            orientation += offset;
            if (orientation > 360) {
                orientation -= 360;
            }
            // Snaps to the nearest right angle within a 15-degree window; 360 itself counts as 0,
            // and angles in the gaps, such as 40, leave newOrientation at -1.
            if (orientation < 15 || orientation > 345) {
                newOrientation = 0;
                deviceOrientation = 1;
            } else if (orientation > 75 && orientation < 105) {
                newOrientation = 90;
                deviceOrientation = 4;
            } else if (orientation > 165 && orientation < 195) {
                newOrientation = 180;
                deviceOrientation = 2;
            } else if (orientation > 255 && orientation < 285) {
                newOrientation = 270;
                deviceOrientation = 3;
            }
            // Gap angles and repeats of the current angle are ignored, so the guide only changes
            // on a real snap to a new right angle.
            if (newOrientation < 0 || newOrientation == lastOrientation) {

            } else {
                mCardScanner.setDeviceOrientation(deviceOrientation);
                updateGuideFrame(newOrientation);
                // The integrator layout turns the other way: a guide rotation of 90 gives a layout
                // rotation of 270 and vice versa, while 0 and 180 are unchanged.
                if (newOrientation == 90) {
                    newOrientation = 270;
                } else if (newOrientation == 270) {
                    newOrientation = 90;
                }
                rotateOverlayLayout(newOrientation);
            }
        }
    }

    public final void rotateOverlayLayout(float newOrientation) {
        if(overlayLayout != null){
            // Rotates about the layout's centre, always starting from 0, so the given angle is
            // absolute rather than added to an earlier turn.
            RotateAnimation animation = new RotateAnimation(0, newOrientation, overlayLayout.getWidth() / 2, overlayLayout.getHeight() / 2);
            // Zero duration with fill-after applies the rotation at once and keeps it.
            animation.setDuration(0);
            animation.setRepeatCount(0);
            animation.setFillAfter(true);
            overlayLayout.setAnimation(animation);
        }
    }

    public final void setTorch(boolean newState) {
        // The overlay's torch state only changes when the preview and overlay exist and the
        // scanner reports that the flash change worked.
        boolean torchCanChange = mPreview != null && overlay != null;
        if (torchCanChange && mCardScanner.setFlashOn(newState, "torch")) {
            overlay.setTorchOn(newState);
        }
    }

    public final boolean startScanning() throws SystemErrorException {
        assert (mPreview != null);

        // The bottom layout is shown only when the preview resumed, but the sensors below are
        // registered either way.
        boolean result = mCardScanner.resumeScanning(mPreview.getSurfaceHolder());
        if (result) {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        mSensorManager = (SensorManager) getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service is reported as CANNOT_INITIALIZE_SENSOR_MANAGER, which onResume
        // turns into a system error.
        if (mSensorManager == null) {
            throw new SystemErrorException(Error.CANNOT_INITIALIZE_SENSOR_MANAGER);
        }

        // check for Magnetic Field Sensor and Accelerometer sensor
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Both the accelerometer and the magnetic field sensor are required; missing either throws
        // NO_GYROSCOPE_SENSOR.
        if (accelerometer == null || magnetic == null) {
            throw new SystemErrorException(Error.NO_GYROSCOPE_SENSOR);
        }

        // Both sensors deliver to onSensorChanged at game rate until onPause unregisters them.
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_GAME);

        return result;

    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignored
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 10, results other than card info or entry cancelled keep scanning and show
        // the bottom layout again when a camera is in use; those two results, or any result
        // without a camera, are passed back as this screen's result.
        if (requestCode == 10) {
            if (resultCode != CardIOConstants.RESULT_CARD_INFO && resultCode != CardIOConstants.RESULT_ENTRY_CANCELED && !noCamera) {
                if (bottomLayout != null) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                setResultAndFinish(resultCode, data);
            }
        }
    }

    @Override
    public final void onFirstFrame() {
        View surfaceView = mPreview.getSurfaceView();

        if (overlay != null) {
            // Gives the overlay the surface view's bounds within its parent.
            overlay.setCameraPreviewRect(new Rect(
                    surfaceView.getLeft(),
                    surfaceView.getTop(),
                    surfaceView.getRight(),
                    surfaceView.getBottom()));
        }
        // Resets to portrait and a 0-degree guide, which also sets lastOrientation to 0.
        deviceOrientation = 1;
        updateGuideFrame(0);
        // An empty DetectionInfo gives the overlay detection data before the scanner reports any.
        onEdgeUpdate(new DetectionInfo());
    }

    @Override
    public final void onCardDetected(Bitmap bitmap, DetectionInfo detectionInfo) {
        // A null image ends the screen as cancelled.
        if (bitmap == null) {
            setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
            return;
        }

        // Stops any instruction still speaking so the capture message is heard next.
        languageTTSHelper.stop();

        boolean hasMessage = false;
        // Only the flash captures queue a spoken message; hasMessage is whatever addToSpeakQueue
        // returns.
        switch (configuration.frontAttribute) {
            case CARD_FRONT_FLASH:
                hasMessage = languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_MACAUID_FRONT_CARD_CAPTURED));
                break;
            case CARD_BACK_FLASH:
                hasMessage = languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_MACAUID_BACK_CARD_CAPTURED));
                break;
        }

        // The overlay's existing status keeps its capture type and is switched to CAPTURED, then
        // passed to the callback.
        CardCaptureStatus captureStatus = overlay.getCardCaptureStatus();
        captureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.CAPTURED);
        overlay.setCardCaptureStatus(captureStatus);
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(captureStatus);
        }

        overlay.setEdgeGuideColor(IntegrateHKIDApi.getCompleteColor());
        // Plays the pattern once; a SecurityException, raised when the VIBRATE permission is
        // missing, is logged and the capture still completes.
        try {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_PATTERN, -1);
        } catch (SecurityException se) {
            Log.e("card.io",
                    "Could not activate vibration feedback. Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> to your application's manifest.");
        } catch (Exception e) {
            Log.w("card.io", "Exception while attempting to vibrate: ", e);
        }

        // Scanning pauses so no further cards are detected while the result is pending.
        mCardScanner.pauseScanning();
        bottomLayout.setVisibility(View.INVISIBLE);

        float scale;
        // The thumbnail scale follows the guide's right edge against a 963 px reference: 0.95 for
        // portrait codes 1 and 2, 1.15 for landscape, e.g. right 800 in portrait gives about 0.79.
        if (deviceOrientation == 1 || deviceOrientation == 2) {
            scale = (guideFrame.right/963f) * 0.95f;
        } else {
            scale = (guideFrame.right/963f) * 1.15f;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The full-resolution image goes into the cache; only the scaled copy is shown on the
        // overlay.
        Bitmap fullBitmap = bitmap;
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        overlay.setBitmap(bitmap);

        final Intent resultIntent = new Intent();
        CardContent content=new CardContent(fullBitmap,cardAttribute);
        content.setBrightness(detectionInfo.brightness);
        content.setLeftTopColor(detectionInfo.getLeftTopBg());
        content.setRightTopColor(detectionInfo.getRightTopBg());
        content.setLeftBottomColor(detectionInfo.getLeftBottomBg());
        content.setRightBottomColor(detectionInfo.getRightBottomBg());
        // Replaces any earlier entry for this side; the result intent carries no image, so the
        // caller reads it from the cache.
        CardContentCache.cache.remove(content.getAttribute());
        CardContentCache.cache.put(content.getAttribute(),content);
        // flash captures with a spoken message finish once the message is done
        if (!hasMessage || (configuration.frontAttribute != RawDataAttribute.CARD_FRONT_FLASH && configuration.frontAttribute != RawDataAttribute.CARD_BACK_FLASH)) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResultAndFinish(CardIOConstants.RESULT_OK, resultIntent);
                }
            }, 300L);
        } else {
            languageTTSHelper.setUtteranceCompletedListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    setResultAndFinish(CardIOConstants.RESULT_OK, resultIntent);
                }

                @Override
                public void onError(String utteranceId) {
                    Log.d("tts", "onError " + utteranceId);
                    setResultAndFinish(CardIOConstants.RESULT_OK, resultIntent);
                }
            });
        }
    }

    @Override
    public final void updateDetectionInfo(DetectionInfo detectionInfo) {
        // Stores the info for shared use and redraws the overlay with it.
        this.detectionInfo = detectionInfo;
        overlay.setDetectionInfo(detectionInfo);
        overlay.invalidate();
    }

    @Override
    public final void updateLayout() {
        // onFirstFrame resets the guide to 0, so the current rotation is saved first and applied
        // again afterwards.
        int storedRotation = rotation;
        onFirstFrame();
        updateGuideFrame(storedRotation);
    }


    @Override
    public final void onEdgeUpdate(DetectionInfo detectionInfo) {
        overlay.setDetectionInfo(detectionInfo);
    }

    @Override
    public final void onFirstCardDetected(Bitmap bitmap) {
        // Only the first call stores an image; a cardSide other than 200 or 700 stores nothing but
        // still sets the flag.
        if (!firstCardCaptured) {
            CardContent content;
            // 200 stores the image under the back side, 700 under the front side
            if (cardSide == 200) {
                CardContentCache.cache.remove(RawDataAttribute.CARD_BACK);
                content = new CardContent(bitmap, RawDataAttribute.CARD_BACK);
                CardContentCache.cache.put(RawDataAttribute.CARD_BACK, content);
            }
            else if (cardSide == 700) {
                CardContentCache.cache.remove(RawDataAttribute.CARD_FRONT);
                content = new CardContent(bitmap, RawDataAttribute.CARD_FRONT);
                CardContentCache.cache.put(RawDataAttribute.CARD_FRONT, content);
            }
            firstCardCaptured = true;
        }
    }

    @Override
    public final String getInstruction() {
        return overlay.getScanInstructions();
    }

    @Override
    public final void getTriangle() {
        // Scales the triangle to 55 px wide and keeps its aspect ratio, e.g. 110x80 becomes 55x40.
        Bitmap src = BitmapFactory.decodeResource(this.getResources(), R.drawable.tlk_tri);
        Bitmap triangle = Bitmap.createScaledBitmap(src, 55, ((src.getHeight() * 55) / src.getWidth()), false);
        mCardScanner.setTriangle(triangle);
        // The bitmap is recycled as soon as setTriangle returns, so anything the scanner needs
        // from it must be taken during that call.
        triangle.recycle();
    }

    @Override
    public final void onTtsInitSuccess() {
        super.onTtsInitSuccess();
        // A screen already closing speaks nothing.
        if (isFinishing()) {
            return;
        }
        setVoLanguage();
        // Only the plain front and back sides get a spoken instruction; the flash sides speak only
        // after capture.
        switch (configuration.frontAttribute) {
            case CARD_FRONT:
                languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_MACAUID_FRONT_CARD));
                break;
            case CARD_BACK:
                languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_MACAUID_BACK_CARD));
                break;
        }
    }

    /**
     * Adds to the normal content view a cancel hook and, when a verification callback exists, the
     * guide geometry that lets the integrator draw its own capture UI.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        CardCustomViewInfo viewInfo = new CardCustomViewInfo();
        viewInfo.setOnCardCaptureCancelListener(
                new CardCustomViewInfo.OnCardCaptureCancelListener() {
                    @Override
                    public void onCancel() {
                        CancelAction action = new CancelAction();
                        action.setOrientation(CancelAction.Orientation.portrait);
                        action.setOnCancelListener(new CancelAction.OnCancelListener() {
                            @Override
                            public void onCancelDenied() {
                                // When cancelling is refused, the screen resumes scanning and
                                // sensors and the torch is set from the configuration's visible
                                // flag.
                                MacauID2013CardIOActivity.this.onResume();
                                mCardScanner.setFlashOn(configuration.visible, "torch");
                            }

                            @Override
                            public void onCancelConfirm() {
                                setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
                            }
                        });
                        // The screen is paused first, stopping the scanner, torch and sensors
                        // while the cancel dialog is shown.
                        MacauID2013CardIOActivity.this.onPause();
                        verificationCallback.onCancel(new Dialog(MacauID2013CardIOActivity.this, android.R.style.Theme_Black_NoTitleBar), action);
                    }
                });
        if (verificationCallback != null) {
            viewInfo.setSurfaceView(getVisibleArea());
            // The guide frame is computed from the visible area and moved down by its top edge,
            // the same way updateGuideFrame shifts it for the surface view.
            Rect guideFrame = mCardScanner.getGuideFrame(viewInfo.getSurfaceView().width(), viewInfo.getSurfaceView().height());
            guideFrame.top = guideFrame.top + viewInfo.getSurfaceView().top;
            guideFrame.bottom = guideFrame.bottom + viewInfo.getSurfaceView().top;
            viewInfo.setGuideFrame(guideFrame);
            // Rotation 0 because the screen is locked to portrait.
            viewInfo.setRotation(0);
            viewInfo.setCardType(CardCustomViewInfo.CardType.macauID2013);
            verificationCallback.onCardCaptureView(getApplicationContext(), getDelegate(), viewInfo);
        }
    }
}
