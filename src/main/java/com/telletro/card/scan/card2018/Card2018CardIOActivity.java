/*
 * Runs a portrait camera capture screen for one side of an identity card and returns the captured
 * image through the activity result and a shared content cache. onCreate reads the capture
 * settings from the launching intent and checks camera permission; showCameraScannerOverlay then
 * builds the scanner, the triangle marker and the view tree, and onResume starts the preview and
 * registers the accelerometer and magnetic sensors. Each sensor event turns averaged pitch and
 * roll into a tilt marker and an in-range flag, which both the overlay and the scanner read. When
 * the scanner reports a card, onCardDetected stores the bitmap, gives sound and vibration
 * feedback, and finishes with RESULT_OK after speech ends or a short delay. The scanner, overlay,
 * guide frame and orientation fields are shared across these callbacks, so they must be created in
 * that order.
 */
package com.telletro.card.scan.card2018;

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

import card.scan.capture.Card2018OverlayView;
import card.scan.capture.Card2018Scanner;
import card.scan.capture.CardContentCache;
import card.scan.capture.ResultTimeoutTimer;
import app.common.ErrorIntents;
import app.model.ScanState;

public class Card2018CardIOActivity extends AbstractCardIOActivity {

    public final String TAG = Card2018CardIOActivity.class.getSimpleName();
    /**
     * Set when the intent asks for no camera or the processor is unsupported; onActivityResult
     * then passes any sub-result straight back to the caller.
     */
    public boolean noCamera = false;
    public CardOrientationListener orientationListener;
    /**
     * Latched by onFirstCardDetected so that only the first detected bitmap is cached.
     */
    public boolean firstCardCaptured = false;
    /**
     * Side taken from the intent's ScanState. It keys the cached result and decides whether the
     * angle check is skipped, while configuration.frontAttribute drives the prompts and status
     * types.
     */
    public RawDataAttribute captureSide = null;
    /**
     * When true, setResultAndFinish adds cardType to every non-null result intent.
     */
    public boolean includeCardType = false;
    /**
     * Limit that the absolute averaged pitch, and for most sides the roll, must not exceed for the
     * angle to count as valid.
     */
    public int angleThreshold = 0;
    /**
     * Compared with 100 and 200 in onFirstCardDetected to pick the front or back cache slot.
     */
    public int captureMode;
    public FrameLayout rootLayout;
    public LinearLayout scanOverlayLayout;
    public RelativeLayout bottomLayout;
    /**
     * how far the image has been rotated at the moment
     */
    public int rotation;
    /**
     * Orientation code sent to the scanner: 1 for rotation 0, 2 for 180, 3 for 270 and 4 for 90,
     * as set in doOrientationChange.
     */
    public int orientationIndex;
    /**
     * Last rotation applied to the guide frame; doOrientationChange skips work when the new
     * rotation equals it.
     */
    public int orientation;
    /**
     * forehand calculated guide frame
     */
    public Rect guideFrame;
    /**
     * Started in onCreate only when a positive timeout is configured; cancelled in onDestroy.
     */
    public CountDownTimer timeoutTimer;
    /**
     * Tilt marker offsets, already scaled by screen density and clamped to the circle, that the
     * overlay draws; X is sent negated.
     */
    public float gravityX;
    public float gravityY;

    /**
     * Default value that is put into results when includeCardType is set; setCardType can replace
     * it.
     */
    public String cardType = "2018";

    @Override
    public final void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Builds the preview, the overlay and the surrounding layout.
     */
    public final void buildLayout() {

        // The black full-screen root holds the preview frame and any custom overlay layout.
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);

        FrameLayout frameLayout = new FrameLayout(this);
        // Id 1 marks the preview frame, and id 2 marks bottomLayout, which the RelativeLayout
        // rules below refer to.
        frameLayout.setId(1);

        // The preview is sized from the scanner's preview dimensions, so mCardScanner must already
        // exist when this runs.
        mPreview = new Preview(this, null, this, mCardScanner.mPreviewWidth, mCardScanner.mPreviewHeight);

        FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        mPreview.setLayoutParams(previewParams);

        // add the preview layer
        frameLayout.addView(mPreview);

        // add the view with the overlay
        try {
            overlay = new Card2018OverlayView(this);
            // The overlay draws its own UI only when no verification callback is present;
            // otherwise the callback supplies the custom view.
            overlay.setDisplayUI(verificationCallback == null);
            CardCaptureStatus.CaptureType tempCT;
            // Maps the configured side to a capture type (for example CARD_BACK_FLASH to
            // BACK_FLASH); any side not listed falls back to FRONT.
            switch (configuration.frontAttribute) {
                case CARD_FRONT_FLASH:
                    tempCT = CardCaptureStatus.CaptureType.FRONT_FLASH;
                    break;
                case CARD_BACK_FLASH:
                    tempCT = CardCaptureStatus.CaptureType.BACK_FLASH;
                    break;
                case CARD_BACK:
                    tempCT = CardCaptureStatus.CaptureType.BACK;
                    break;
                case CARD_FRONT:
                default:
                    tempCT = CardCaptureStatus.CaptureType.FRONT;
                    break;
            }
            // Every capture starts in INVALID_ANGLE until the sensor callbacks report a valid
            // tilt.
            CardCaptureStatus tempCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, tempCT);
            if (verificationCallback != null) {
                verificationCallback.onCardCaptureStatusUpdate(tempCaptureStatus);
            }
            overlay.setCardCaptureStatus(tempCaptureStatus);
        } catch (SystemErrorException e) {
            Intent intent = new Intent();
            String content = String.valueOf(e);
            Logger.debug(getClass(), "updateCaptureType:SystemErrorException" + content);
            intent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
            return;
        }

        // layout parameters
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(layoutParams);

        if (getIntent() != null) {
            int guideColor = getIntent().getIntExtra("com.telletro.card.guideColor", 0);
            if (guideColor != 0) {
                // The intent colour is forced opaque, so for example 0x00FF0000 becomes
                // 0xFFFF0000; a missing or zero extra gives green instead.
                int color = 0xff000000 | guideColor; // ignore alpha component
                overlay.setGuideColor(color);
            } else {
                overlay.setGuideColor(Color.GREEN);
            }
            String scanInstructions = getIntent().getStringExtra("com.telletro.card.scanInstructions");
            if (scanInstructions != null) {
                overlay.setScanInstructions(scanInstructions);
            }
        }

        frameLayout.addView(overlay);

        // The portrait capturing page is inflated above the overlay, so it is drawn on top of the
        // guide.
        frameLayout.addView(LayoutInflater.from(this).inflate(R.layout.tlk_card_capturing_page_portrait, null));

        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Keeps the preview frame above the view with id 2 (bottomLayout).
        logoParams.addRule(RelativeLayout.ABOVE, 2);
        rootLayout.addView(frameLayout, logoParams);

        bottomLayout = new RelativeLayout(this);
        bottomLayout.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(buttonParams);
        bottomLayout.setId(2);
        bottomLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

        logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // 15 dp is converted to pixels and rounded to the nearest whole pixel; at density 2.0 it
        // gives (int) 30.5 = 30.
        int margin = (int) ((getResources().getDisplayMetrics().density * 15) + 0.5f);
        logoParams.setMargins(0, margin, 0, margin);

        // optional custom overlay layout given by the intent
        if (getIntent() != null) {
            // Removes any custom overlay left from an earlier build so that rebuilding does not
            // stack two copies.
            if (scanOverlayLayout != null) {
                rootLayout.removeView(scanOverlayLayout);
                scanOverlayLayout = null;
            }
            // -1 means no custom overlay layout was requested.
            int scanOverlayLayoutId = getIntent().getIntExtra("com.telletro.card.scanOverlayLayoutId", -1);
            if (scanOverlayLayoutId != -1) {
                scanOverlayLayout = new LinearLayout(this);
                scanOverlayLayout
                        .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                getLayoutInflater().inflate(scanOverlayLayoutId, scanOverlayLayout);
                rootLayout.addView(scanOverlayLayout);
            }
        }

        // Goes through the overridden setContentView, which also reports the surface area and
        // guide frame to the verification callback.
        setContentView(rootLayout);
        if (IntegrateHKIDApi.isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // On Android P and later, content may also extend into the display cutout along the
            // short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            }
        }

        // Sends the starting INVALID_ANGLE status again, now that the content view is set, so the
        // overlay and any callback begin in that state.
        CardCaptureStatus.CaptureType tempCT;
        switch (configuration.frontAttribute) {
            case CARD_FRONT_FLASH:
                tempCT = CardCaptureStatus.CaptureType.FRONT_FLASH;
                break;
            case CARD_BACK_FLASH:
                tempCT = CardCaptureStatus.CaptureType.BACK_FLASH;
                break;
            case CARD_BACK:
                tempCT = CardCaptureStatus.CaptureType.BACK;
                break;
            case CARD_FRONT:
            default:
                tempCT = CardCaptureStatus.CaptureType.FRONT;
                break;
        }
        CardCaptureStatus tempCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, tempCT);
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(tempCaptureStatus);
        }
        overlay.setCardCaptureStatus(tempCaptureStatus);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        SdkHelper.applyTheme(this, getIntent().getBooleanExtra("com.telletro.card.keepApplicationTheme", false));

        // Without the config bundle, or without a ScanState in it, the activity finishes with
        // CANNOT_PASS_CAPTURING_CONFIG.
        if (intent.hasExtra("com.tlk.card.capture.config")) {
            Bundle bundle = intent.getBundleExtra("com.tlk.card.capture.config");
            ScanState scanState = bundle.getParcelable("com.tlk.card.capture.config");
            if (scanState != null) {
                // ScanState fields are reused here: orientation is the capture mode, locked means
                // include the card type, quality is the angle limit and rotation is the timeout in
                // seconds.
                captureMode = scanState.orientation;
                includeCardType = scanState.locked;
                angleThreshold = scanState.quality;
                captureSide = scanState.frontAttribute;
                int cardCaptureCapturingTimeOut = scanState.rotation;

                //check timeout

                if (cardCaptureCapturingTimeOut > 0 && scanState.mirrored) {
                        timeoutTimer = new ResultTimeoutTimer(this, cardCaptureCapturingTimeOut * 1000)
                                .start();
                }
            } else {
                Intent errorIntent = new Intent();
                errorIntent.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, errorIntent);
            }
        } else {
            Intent errorIntent = new Intent();
            errorIntent.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, errorIntent);
        }

        // finish now if something is wrong with the manifest
        String badConfig = Util.manifestHasConfigChange(getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY), AbstractCardIOActivity.class);
        if (badConfig != null) {
            throw new RuntimeException(badConfig);
        }

        if (savedInstanceState != null) {
            // Restored so that a recreate while the permission prompt is still open does not run
            // the camera setup twice.
            waitingForPermission = savedInstanceState.getBoolean("com.telletro.card.waitingForPermission");
        }
        if (intent.getBooleanExtra("com.telletro.card.noCamera", false) || !CardScanner.processorSupported()) {
            noCamera = true;
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // While a permission request is pending, setup is skipped here and is left to
                    // the permission flow.
                    if (!waitingForPermission) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                            Logger.debug(getClass(), "waitingForPermission:::CardIOConstants.RESULT_PERMISSION_DENIED");
                            // If the camera permission is already denied, the activity finishes
                            // with RESULT_PERMISSION_DENIED and no result intent.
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
            } catch (Exception e) {
                String content = String.valueOf(e);
                Logger.debug(Card2018CardIOActivity.class, "handleGeneralExceptionError" + content);
                handleGeneralExceptionError(e);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs only after the scanner and preview exist and no permission prompt is pending, so an
        // early resume does nothing.
        if (!waitingForPermission && mCardScanner != null && mPreview != null) {
            Util.logNativeMemoryStats();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // FLAG_SECURE keeps the card image out of screenshots and the recent-apps thumbnail.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (orientationListener != null) {
                orientationListener.enable();
            }
            try {
                boolean resumePreview = resumePreview();
                // If the scanner cannot restart on the preview surface, the activity finishes with
                // CANNOT_START_CARD_CAMERA_PREVIEW.
                if (!resumePreview) {
                    Logger.debug(getClass(), "!restartPreview():" + Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
                    Intent intent = new Intent();
                    intent.putExtra("tlk.card.error", Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
                    setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                } else {
                    // The torch always starts off after a resume.
                    applyFlash(false);
                }
            } catch (SystemErrorException e) {
                String content = String.valueOf(e);
                Logger.debug(getClass(), "restartPreview:SystemErrorException:" + content);
                Log.d(TAG, e.getError().getCodeAndMessage());
                // A missing accelerometer or magnetic sensor gets its own result code,
                // RESULT_NO_GRAVITY_SENSOR; other errors are returned as system errors.
                if (e.getError() == Error.NO_GYROSCOPE_SENSOR) {
                    Logger.debug(getClass(), "restartPreview:SystemErrorException:RESULT_NO_GRAVITY_SENSOR");
                    setResultAndFinish(CardIOConstants.RESULT_NO_GRAVITY_SENSOR, null);
                } else {
                    Logger.debug(getClass(), "restartPreview:SystemErrorException:RESULT_SYSTEM_ERROR");
                    Intent intent = new Intent();
                    ErrorIntents.putError(e, intent, "tlk.card.error");
                    setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                }
            }
            // Runs the orientation mapping again with the last applied rotation, so the guide and
            // overlay match the scanner after a resume.
            doOrientationChange(orientation);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }

        // Torch, scanning, sensor updates and speech are all stopped so that nothing runs while
        // the activity is hidden.
        applyFlash(false);
        if (mCardScanner != null) {
            mCardScanner.pauseScanning();
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        if (languageTTSHelper != null){
            languageTTSHelper.stop();
        }
    }

    @Override
    public final void onDestroy() {
        // The overlay is cleared first, so the applyFlash call below skips the scanner call, which
        // needs a non-null overlay.
        overlay = null;
        if (orientationListener != null) {
            orientationListener.disable();
        }
        applyFlash(false);
        if (mCardScanner != null) {
            // The scanner is ended and released so that later callbacks see null and skip scanner
            // work.
            mCardScanner.endScanning();
            mCardScanner = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);

        float sumP = 0;
        float sumR = 0;
        // Averages the recent pitch and roll samples that the base class has gathered; pitches and
        // rolls are read with the same index, so they are expected to be the same length.
        for (int i = 0; i < pitches.size(); i++) {
            sumP += pitches.get(i);
            sumR += rolls.get(i);
        }

        float pitch = sumP / pitches.size();
        float roll = sumR / rolls.size();

        // Scales the tilt to screen density relative to 1.5; at density 3.0 the multiplier is 2,
        // so a pitch of 10 moves the marker 20 units.
        float multiplier = getResources().getDisplayMetrics().density / 1.5f;
        gravityX = pitch * multiplier;
        gravityY = roll * multiplier;

        float origin_X = 0;
        float origin_Y = 0;
        // The marker circle radius is 16.5% of the guide width, for example 165 for a 1000-pixel
        // frame, so onFirstFrame must have set guideFrame first.
        float R = guideFrame.width() * 0.165f;
        boolean flag = false;
        boolean withinAngle = true;

        if (isOutOfCircle(gravityX, gravityY, origin_X, origin_Y, R)) {
            // An out-of-circle marker is moved to where the line from the origin through (2*pitch,
            // 2*roll) crosses the circle; it stays put if there is no crossing.
            float[] intersection = getCircleLineIntersectionPoint(0f, 0f, pitch * 2, roll * 2, origin_X, origin_Y, R);
            if (null != intersection) {
                gravityX = intersection[0];
                gravityY = intersection[1];
            }
        }

        //check the user rotated the camera.
        if (Math.abs(pitch) > angleThreshold) {
            withinAngle = false;
        } else if (configuration.frontAttribute == RawDataAttribute.CARD_FRONT_FLASH && deviceProfileHelper.getTDValue() != 0) {
            if (!(roll > deviceProfileHelper.getTDValue() && roll < deviceProfileHelper.getTDValue() + 1)) {
                withinAngle = false;
            }
        } else if (Math.abs(roll) > angleThreshold) {
            withinAngle = false;
        }
        // the front side is accepted at any angle
        if (captureSide == RawDataAttribute.CARD_FRONT || captureSide == RawDataAttribute.CARD_FRONT_FLASH) {
            withinAngle = true;
        }

        if (withinAngle) {
            flag = true;
        }

        overlay.updateInstruction(flag);
        // The scanner gets the same flag, so whether it accepts frames follows the tilt check.
        mCardScanner.setValidRangeOfCapturingAngle(flag);
        if (null != overlay) {
            overlay.setValidCapturingAngle(flag);
            overlay.setGravityValues(-gravityX, gravityY);
            overlay.invalidate();
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Pattern for the platform vibrator: no delay, 70 ms on, 10 ms off, 40 ms on.
     */
    public static final long[] VIBRATE_PATTERN = {0, 70, 10, 40};

    @Override
    public final void onEdgeUpdate(DetectionInfo detectionInfo) {
        overlay.setDetectionInfo(detectionInfo);
    }

    @Override
    public final void setResultAndFinish(int resultCode, Intent result) {
        // Results without an intent, such as cancel or permission denied, never carry the card
        // type.
        if (result != null && includeCardType) {
            result.putExtra("com.tlk.wintone.card.type", cardType);
        }
        setResult(resultCode, result);
        finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("com.telletro.card.waitingForPermission", waitingForPermission);
    }

    @Override
    public final void toggleFlash() {
        // Flips the torch from the scanner's current state; applyFlash also keeps the overlay icon
        // in step.
        applyFlash(!mCardScanner.isFlashOn());
    }

    public final void applyFlash(boolean b) {
        boolean applied = false;
        // The scanner is asked only while both the preview and overlay exist; otherwise applied
        // stays false and the torch icon is left as it is.
        if (mPreview != null && overlay != null) {
            applied = mCardScanner.setFlashOn(b, Camera.Parameters.FLASH_MODE_TORCH);
        }
        StringBuilder message = new StringBuilder("setFlashOn:mPreview:");
        message.append(mPreview != null);
        Logger.debug(Card2018CardIOActivity.class, message.toString());
        message = new StringBuilder("setFlashOn:overlay:");
        message.append(overlay != null);
        Logger.debug(Card2018CardIOActivity.class, message.toString());
        message = new StringBuilder("setFlashOn:mCardScanner.setFlashOn(b, Camera.Parameters.FLASH_MODE_TORCH):");
        message.append(applied);
        Logger.debug(Card2018CardIOActivity.class, message.toString());
        // The overlay torch icon changes only when the scanner confirms the change.
        if (applied) {
            overlay.setTorchOn(b);
        }
    }

    @Override
    public final void triggerAutoFocus() {
        mCardScanner.triggerAutoFocus(true);
    }

    @Override
    public final void updateDetectionInfo(DetectionInfo detectionInfo) {
        // Unlike onEdgeUpdate, this also keeps the info and forces a redraw.
        this.detectionInfo = detectionInfo;
        overlay.setDetectionInfo(detectionInfo);
        overlay.invalidate();
    }

    /**
     * restarts the preview, call this after having concluded a previous scan and you want to scan a new card.
     *
     * @return whether scanning could be resumed
     */
    public final boolean resumePreview() throws SystemErrorException {
        Logger.debug(getClass(), "restartPreview");
        assert mPreview != null;
        // Scanning resumes on the preview surface before the sensors are registered, so a sensor
        // error is raised after the camera has already restarted.
        boolean success = mCardScanner.resumeScanning(mPreview.getSurfaceHolder());
        Logger.debug(getClass(), "restartPreview:success" + success);
        if (success) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        mSensorManager = (SensorManager) getApplicationContext().getSystemService(SENSOR_SERVICE);
        if (mSensorManager == null) {
            Logger.debug(getClass(), "restartPreview:mSensorManager:CANNOT_INITIALIZE_SENSOR_MANAGER");
            throw new SystemErrorException(Error.CANNOT_INITIALIZE_SENSOR_MANAGER);
        }

        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Tilt needs both the accelerometer and the magnetic sensor, registered at game rate; if
        // either is missing, NO_GYROSCOPE_SENSOR is thrown.
        if (accelerometer != null && magnetic != null) {
            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_GAME);
        } else {
            Logger.debug(getClass(), "restartPreview:mSensorManager:NO_GYROSCOPE_SENSOR");
            StringBuilder message = new StringBuilder("NO_GYROSCOPE_SENSOR:accelerometer :");
            message.append(accelerometer == null);
            Logger.debug(getClass(), message.toString());
            message = new StringBuilder("NO_GYROSCOPE_SENSOR:magnetic :");
            message.append(magnetic == null);
            Logger.debug(getClass(), message.toString());
            throw new SystemErrorException(Error.NO_GYROSCOPE_SENSOR);
        }
        return success;
    }

    public final void updateGuideFrame(int rotation) {
        this.rotation = rotation;

        // Returns early without a surface view, leaving guideFrame and orientation as they were,
        // although rotation has already been updated.
        View v = mPreview.getSurfaceView();

        if (v == null) {
            return;
        }

        int v_width = v.getWidth();
        int v_height = v.getHeight();

        // The scanner gives the frame in surface coordinates; shifting it by the view's top moves
        // it into overlay coordinates, so a top of 100 with the view at 50 becomes 150.
        guideFrame = mCardScanner.getGuideFrame(v_width, v_height);
        guideFrame.top = guideFrame.top + v.getTop();
        guideFrame.bottom = guideFrame.bottom + v.getTop();
        overlay.setGuideAndRotation(guideFrame, rotation);
        // Storing the rotation here is what lets doOrientationChange skip repeated rotations.
        orientation = rotation;
    }

    public final void rotateScanOverlay(float rotation) {
        if (scanOverlayLayout != null) {
            int xOffset = scanOverlayLayout.getWidth() / 2;
            int yOffset = scanOverlayLayout.getHeight() / 2;
            // A zero-length animation with fill-after turns the custom overlay at once about its
            // centre and keeps it turned.
            Animation rotateAnimation = new RotateAnimation(0.0f, rotation, xOffset, yOffset);
            rotateAnimation.setDuration(0);
            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setFillAfter(true);
            scanOverlayLayout.setAnimation(rotateAnimation);
        }
    }

    @Override
    public void setContentView(View mDecorView) {
        super.setContentView(mDecorView);
        CardCustomViewInfo cardCustomViewInfo = new CardCustomViewInfo();
        // The cancel listener pauses capture, prepares a non-cancelable dialog and a portrait
        // CancelAction, and gives both to the verification callback to show.
        cardCustomViewInfo.setOnCardCaptureCancelListener(new CardCustomViewInfo.OnCardCaptureCancelListener() {
            @Override
            public void onCancel() {
                CancelAction cancelAction = new CancelAction();
                cancelAction.setOrientation(CancelAction.Orientation.portrait);
                cancelAction.setOnCancelListener(new CancelAction.OnCancelListener() {
                    @Override
                    public void onCancelDenied() {
                        // If cancelling is refused, capture resumes and the torch is set again
                        // from the configuration.
                        Card2018CardIOActivity.this.onResume();
                        mCardScanner.setFlashOn(configuration.visible, Camera.Parameters.FLASH_MODE_TORCH);
                    }

                    @Override
                    public void onCancelConfirm() {
                        Card2018CardIOActivity.this.setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
                    }
                });
                // Pausing before the dialog stops scanning, sensors and speech while the user
                // decides.
                Card2018CardIOActivity.this.onPause();
                int style = android.R.style.Theme_Black_NoTitleBar;
                if (IntegrateHKIDApi.isFullScreen()) {
                    style = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
                }
                Dialog dialog = new Dialog(Card2018CardIOActivity.this, style);

                dialog.setCancelable(false);
                if (IntegrateHKIDApi.isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                verificationCallback.onCancel(dialog, cancelAction);
            }
        });
        // The custom view gets the visible surface area and a guide frame shifted by that area's
        // top, the same shift that updateGuideFrame applies, with rotation fixed at 0.
        if (null != verificationCallback) {
            cardCustomViewInfo.setSurfaceView(getVisibleArea());
            Rect rect = mCardScanner.getGuideFrame(cardCustomViewInfo.getSurfaceView().width(), cardCustomViewInfo.getSurfaceView().height());
            rect.top += cardCustomViewInfo.getSurfaceView().top;
            rect.bottom += cardCustomViewInfo.getSurfaceView().top;
            cardCustomViewInfo.setGuideFrame(rect);
            cardCustomViewInfo.setRotation(0);
            cardCustomViewInfo.setCardType(CardCustomViewInfo.CardType.card2018);
            verificationCallback.onCardCaptureView(getApplicationContext(), getDelegate(), cardCustomViewInfo);
        }
    }

    @Override
    public final void doOrientationChange(int orientation) {
        // Negative values, such as an unknown orientation, are ignored.
        if (orientation < 0) {
            return;
        }
        if (mCardScanner != null) {

            // Adds the scanner's rotational offset and wraps values above 360; for example 350
            // plus 90 gives 80.
            int coarseOrientation = orientation + mCardScanner.getRotationalOffset();

            if (coarseOrientation > 360) {
                coarseOrientation -= 360;
            }
            int rotation = -1;

            // Only angles within 15 degrees of a right angle are used; values in the gaps between
            // ranges leave rotation at -1, and nothing changes.
            if (coarseOrientation < 15 || coarseOrientation > 345) {
                rotation = 0;
                orientationIndex = 1;
            } else if (coarseOrientation > 75 && coarseOrientation < 105) {
                rotation = 90;
                orientationIndex = 4;
            } else if (coarseOrientation > 165 && coarseOrientation < 195) {
                rotation = 180;
                orientationIndex = 2;
            } else if (coarseOrientation > 255 && coarseOrientation < 285) {
                rotation = 270;
                orientationIndex = 3;
            }
            if (rotation >= 0 && rotation != this.orientation) {
                // When the rotation changes, the scanner code, the guide frame and the custom
                // overlay are all updated together.
                mCardScanner.setDeviceOrientation(orientationIndex);
                updateGuideFrame(rotation);
                // The overlay turns the other way for side orientations: 90 becomes 270 and 270
                // becomes 90, while 0 and 180 stay the same.
                rotateScanOverlay(rotation == 90 ? 270 : rotation == 270 ? 90 : rotation);
            }
        }
    }

    @Override
    public final void updateLayout() {
        // onFirstFrame resets the guide to rotation 0, so the current rotation is saved first and
        // applied again afterwards.
        int storedRotation = rotation;
        onFirstFrame();
        updateGuideFrame(storedRotation);
    }

    @Override
    public final boolean hasFirstCard() {
        return firstCardCaptured;
    }

    /**
     * Called on the first preview frame: aligns the overlay with the surface view and sets up the initial guide frame.
     */
    @Override
    public final void onFirstFrame() {
        // align the surface view with the overlay
        View mSurfaceView = mPreview.getSurfaceView();
        if (overlay != null) {
            // Gives the overlay the surface view bounds so that the drawn guide lines up with the
            // camera image.
            overlay.setCameraPreviewRect(new Rect(mSurfaceView.getLeft(), mSurfaceView.getTop(), mSurfaceView.getRight(), mSurfaceView.getBottom()));
        }
        // Resets to upright portrait: index 1 with rotation 0, as doOrientationChange maps them.
        orientationIndex = 1;
        int rotation = 0;
        updateGuideFrame(rotation);
        // An empty DetectionInfo clears any edge markings left from before.
        onEdgeUpdate(new DetectionInfo());
    }

    @Override
    public final String getInstruction() {
        return overlay.getScanInstructions();
    }

    @Override
    public final void onFirstCardDetected(Bitmap cardContent) {
        if (!firstCardCaptured) {
            // A capture mode of 200 stores the bitmap as the back side and 100 as the front side;
            // other modes store nothing but still set the latch.
            switch (captureMode) {
                case 200:
                    CardContentCache.contentMap.remove(RawDataAttribute.CARD_BACK);
                    CardContentCache.contentMap.put(RawDataAttribute.CARD_BACK, new CardContent(cardContent, RawDataAttribute.CARD_BACK));
                    break;
                case 100:
                    CardContentCache.contentMap.remove(RawDataAttribute.CARD_FRONT);
                    CardContentCache.contentMap.put(RawDataAttribute.CARD_FRONT, new CardContent(cardContent, RawDataAttribute.CARD_FRONT));
                    break;
            }
            firstCardCaptured = true;
        }
    }

    @Override
    public final void onCardDetected(Bitmap cardContent, DetectionInfo di) {
        // A null bitmap ends the capture as cancelled.
        if (cardContent == null) {
            setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
            return;
        }
        if (languageTTSHelper != null){
            languageTTSHelper.stop();
        }
        boolean voiceSuccess=false;
        // A confirmation phrase is queued only for flash sides; for other sides voiceSuccess stays
        // false, so the short-delay finish below is used.
        switch (configuration.frontAttribute){
            case CARD_FRONT_FLASH:
                voiceSuccess = languageTTSHelper != null && languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2018_FRONT_CARD_CAPTURED));
                break;
            case CARD_BACK_FLASH:
                voiceSuccess = languageTTSHelper != null && languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2018_BACK_CARD_CAPTURED));
                break;
        }
        // Updates the overlay's current status object in place to CAPTURED and passes it on to any
        // callback.
        final CardCaptureStatus tempCaptureStatus = overlay.getCardCaptureStatus();
        tempCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.CAPTURED);
        overlay.setCardCaptureStatus(tempCaptureStatus);
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(tempCaptureStatus);
        }
        // mark the edges with the completion color
        overlay.setEdgeGuideColor(IntegrateHKIDApi.getCompleteColor());

        // handle vibration
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Plays the pattern once (-1 means no repeat); a missing vibrate permission or any
            // other error is only logged.
            v.vibrate(VIBRATE_PATTERN, -1);
        } catch (SecurityException se) {
            Logger.debug(getClass(), "Could not activate vibration feedback. Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> to your application's manifest.");
            Log.e("card.io", "Could not activate vibration feedback. Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> to your application's manifest.");
        } catch (Exception e) {
            String content = String.valueOf(e);
            Logger.debug(getClass(), "Exception while attempting to vibrate: " + content);
            Log.w("card.io", "Exception while attempting to vibrate: ", e);
        }

        // Scanning stops so that no second card is reported while the result is being delivered.
        mCardScanner.pauseScanning();

        bottomLayout.setVisibility(View.INVISIBLE);
        float scale;
        // The preview scale comes from the guide frame's right edge over 963, times 0.95 for
        // indices 1 and 2 (rotation 0 or 180) and 1.15 for sides; a right edge of 963 in portrait
        // gives 0.95.
        if ((orientationIndex == 1) || (orientationIndex == 2)) {
            scale = guideFrame.right / 963.0f * 0.95f;
        } else {
            scale = guideFrame.right / 963.0f * 1.15f;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Only the overlay gets the scaled copy; the cache keeps the original bitmap.
        Bitmap rotatedBitmap = Bitmap.createBitmap(cardContent, 0, 0, cardContent.getWidth(), cardContent.getHeight(), matrix, true);
        overlay.setBitmap(rotatedBitmap);


        final Intent resultIntent = new Intent();
        // The result intent carries no image; the bitmap, brightness and corner background colours
        // go into the shared cache under captureSide, replacing any earlier entry.
        CardContent cardContentJson = new CardContent(cardContent, captureSide);
        cardContentJson.setBrightness(di.brightness);
        cardContentJson.setLeftTopColor(di.getLeftTopBg());
        cardContentJson.setRightTopColor(di.getRightTopBg());
        cardContentJson.setLeftBottomColor(di.getLeftBottomBg());
        cardContentJson.setRightBottomColor(di.getRightBottomBg());
        CardContentCache.contentMap.remove(cardContentJson.getAttribute());
        CardContentCache.contentMap.put(cardContentJson.getAttribute(), cardContentJson);

        boolean sdkHigerThan21 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        StringBuilder message = new StringBuilder("Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP :::");
        message.append(sdkHigerThan21);
        Logger.debug(getClass(), message.toString());
        Logger.debug(getClass(), "addToSpeakSuccess :::" + voiceSuccess);
        // The result waits for the spoken confirmation only on API 21 or later, for flash sides,
        // and when queuing succeeded; either the end of the utterance or an error finishes with
        // RESULT_OK.
        if (sdkHigerThan21 && voiceSuccess&&(configuration.frontAttribute == RawDataAttribute.CARD_FRONT_FLASH || configuration.frontAttribute == RawDataAttribute.CARD_BACK_FLASH)) {
            languageTTSHelper.setUtteranceCompletedListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    Logger.debug(getClass(), "capture success ");
                    failToSentIntent = false;
                    setResultAndFinish(CardIOConstants.RESULT_OK, resultIntent);
                }

                @Override
                public void onError(String utteranceId) {
                    Logger.debug(getClass(), "tts:onError:" + utteranceId);
                    Log.d("tts", "onError " + utteranceId);
                    failToSentIntent = false;
                    setResultAndFinish(CardIOConstants.RESULT_OK, resultIntent);
                }
            });
        }else {
            // Otherwise the activity finishes 300 ms later, so the feedback can still be seen
            // briefly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(getClass(), "capture success in SpeakSuccess");
                    failToSentIntent = false;
                    setResultAndFinish(CardIOConstants.RESULT_OK, resultIntent);
                }
            }, 300);
        }
        // A backup finish after 2500 ms delivers the result if no other path has cleared
        // failToSentIntent, for example when speech never reports completion.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.debug(getClass(), "VO");
                if (failToSentIntent) {
                    setResultAndFinish(CardIOConstants.RESULT_OK, resultIntent);
                }
            }
        }, 2500);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10: card info, entry cancelled, or no-camera mode passes the result
        // straight back; any other result keeps this screen for another scan.
        if (requestCode == 10) {
            if (resultCode == CardIOConstants.RESULT_CARD_INFO
                    || resultCode == CardIOConstants.RESULT_ENTRY_CANCELED
                    || noCamera) {
                setResultAndFinish(resultCode, data);
            } else {
                // we are probably going to scan again, so resume our preview
                if (bottomLayout != null) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void showCameraScannerOverlay() {
        getWindow().getDecorView();

        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        try {
            // An empty guide frame is set before the scanner exists, so callbacks that arrive
            // before the first frame find a Rect rather than null.
            guideFrame = new Rect();
            orientationIndex = 1;
            try {
                // The scanner starts with orientation index 1; if it cannot be created, the
                // activity finishes with a system error and the error code.
                mCardScanner = new Card2018Scanner(this, orientationIndex, this, this);
            } catch (SystemErrorException e) {
                e.printStackTrace();
                Logger.debug(getClass(), "showCameraScannerOverlay:SystemErrorException:" + e);
                Intent intent = new Intent();
                intent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
                return;
            }
            // Order matters: the scanner is prepared before getTriangle and buildLayout, which
            // both use it, and the orientation listener is created last.
            mCardScanner.prepareScanner();
            getTriangle();
            buildLayout();
            // orientation listener
            orientationListener = new CardOrientationListener(this);
        } catch (Exception e) {
            String content = String.valueOf(e);
            Logger.debug(getClass(), "showCameraScannerOverlay:Exception:" + content);
            handleGeneralExceptionError(e);
        }
    }

    @Override
    public final void onTtsInitSuccess() {
        super.onTtsInitSuccess();
        // Skipped when finishing; non-flash sides hear their instruction prompt, while flash sides
        // get no prompt here.
        if (!isFinishing()) {
            setVoLanguage();
            switch (configuration.frontAttribute){
                case CARD_FRONT:
                    languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2018_FRONT_CARD));
                    break;
                case CARD_BACK:
                    languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2018_BACK_CARD));
                    break;
            }
        }
    }

    @Override
    public final void getTriangle() {
        final Bitmap bitmap0 = BitmapFactory
                .decodeResource(getResources(), R.drawable.tlk_tri);
        final int nw = 55;
        // Scales the marker to 55 pixels wide and keeps its aspect ratio; a 110x80 source becomes
        // 55x40.
        final int nh = nw * bitmap0.getHeight() / bitmap0.getWidth();
        final Bitmap bitmap = Bitmap.createScaledBitmap(bitmap0, nw, nh,
                false);
        mCardScanner.setTriangle(bitmap);
        // The scaled bitmap is recycled right after it is passed on, so its pixels can only be
        // used during the setTriangle call.
        bitmap.recycle();
    }
}
