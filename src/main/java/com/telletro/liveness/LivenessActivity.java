/*
 * Runs a front-camera blink test that captures an open-eyes and a closed-eyes selfie, encrypts
 * both into one file and returns that file's path as the activity result. onCreate obtains the
 * camera permission and then calls initialize, which reads the launch intent, builds the layout,
 * the face detector and the CameraSource, and looks up the accelerometer and magnetometer;
 * onResume then starts the camera and the sensors. Averaged sensor pitch becomes a
 * DevicePositionStatus and detector reports become LivenessStatus values, both held in the shared
 * capturingStatus, whose listener is this activity, and each change drives the mask, instructions,
 * voice-over and blink countdown. Reaching the last required blink sets isCapturedSuccess and runs
 * finishDetection, and every result is set through setResultAndFinish.
 */
package com.telletro.liveness;

import com.telletro.card.utils.CardIOConstants;
import com.telletro.utils.SdkHelper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor;
import com.telletro.callback.CancelAction;
import com.telletro.callback.LivenessAlertAction;
import com.telletro.callback.LivenessCustomViewInfo;
import com.telletro.callback.VerificationCallback;
import com.telletro.card.CameraUnavailableException;
import com.telletro.card.R;
import com.telletro.card.Util;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.scan.TimerCallback;
import com.telletro.card.utils.LanguageTTSHelper;
import com.telletro.card.utils.TtsInitCallback;
import com.telletro.liveness.callback.LivenessCustomViewCallback;
import com.telletro.liveness.model.DevicePositionStatus;
import com.telletro.liveness.model.LivenessStatus;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.CaptureType;
import com.telletro.utils.CapturedDataHelper;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.LocaleUtils;
import com.telletro.utils.SystemErrorException;
import com.telletro.utils.TimeoutEventReceiver;

import androidx.appcompat.app.AppCompatActivity;

import capturing.CapturingStatus;
import capturing.DetectionArea;

import callback.FaceDetectionCallback;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.telletro.locale.StringKey.*;

/*** Liveness detection and capturing APIs ***/
public class LivenessActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, TimerCallback, TtsInitCallback, FaceDetectionCallback, CapturingStatus.StatusListener {

    /**
     * Request code passed to requestPermissions for the camera and matched again in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_ID = 11;

    /**
     * Built once in createCameraSource; set to null when starting the preview fails, after which
     * startCameraSource skips the start.
     */
    public CameraSource cameraSource = null;
    public CameraSourcePreview cameraSourcePreview;
    public GraphicOverlay graphicOverlay;

    public TextView instr, instrSecond;
    public ImageView clockIcon;
    public LinearLayout customCountdown;
    public ImageView countdownImg;
    public ConstraintLayout instrBg;
    public ConstraintLayout maskLayout;
    public View livenessMask;
    public ImageView maskImg;

    /**
     * Frames handed over by the detector callbacks, already turned upright; recycling one acts as
     * clearing it, because hasOpenEyesShot and hasClosedEyesShot treat a recycled bitmap as
     * absent.
     */
    public Bitmap openEyesBitmap, closeEyesBitmap, rotatedBitmap;
    /**
     * Given to graphicOverlay as its blink threshold in initialize.
     */
    public int blinkTimes = 2;
    /**
     * filePath is the caller's directory with "/liveness" appended and is deleted on exits that
     * are not a success with data; livenessFilePath is the encrypted output written by
     * combineTwoSelfies.
     */
    public String livenessFilePath, filePath;
    /**
     * Asset name passed to hybridEncrypt for both selfies; assigned in initialize.
     */
    public String RSAKeyAlias;


    /**
     * Lets noGravitySensorAndQuit set its result only once.
     */
    public boolean terminateActivity = false;

    /**
     * mainTimer ends the session with RESULT_TIMEOUT after timerDuration seconds; blinkTimer runs
     * the countdown between the first and second blink and is cancelled when the eyes leave the
     * circles, the device leaves position or the activity pauses.
     */
    public CountDownTimer mainTimer, blinkTimer;
    public int timerDuration;
    /**
     * Full-quality JPEG of the open-eyes selfie, put into the result only for
     * CaptureType.LIVENESS.
     */
    public byte[] previewImg;

    /**
     * Set once the required blinks are seen; onLivenessStateChanged, onDevicePositionChanged and
     * updateMask return early afterwards, so late sensor or detector events cannot undo a finished
     * capture.
     */
    public boolean isCapturedSuccess = false;

    /**
     * While false, finishDetection also takes a still picture through CameraPic.
     */
    public boolean showPreview = false;
    public CustomFaceDetector customFaceDetector;
    /**
     * When false, disableSecondaryDisplay does nothing; setupConfiguration sets it true.
     */
    public boolean secureMode = true;
    public TimeoutEventReceiver timeoutEventReceiver;

    public LanguageTTSHelper languageTTSHelper;

    /**
     * Shared state: the current LivenessStatus, the device position and blinkAllowed, which the
     * detector side reads through allowToBlink.
     */
    public CapturingStatus capturingStatus;

    public OrientationEventListener orientationListener;
    public VerificationCallback verificationCallback;
    public LivenessCustomViewCallback livenessCustomViewCallback;
    public ConstraintLayout previewBtn;

    public SensorManager mSensorManager;
    public Sensor accelerometer, magnetic;
    /**
     * The latest reading of each sensor is kept, so an event from either one can recompute the
     * orientation together with the other's last values.
     */
    public float[] accelerometerValues = new float[3];
    public float[] magneticFieldValues = new float[3];
    public DisplayManager displayManager;
    public DisplayManager.DisplayListener displayListener;
    /**
     * Cover screens for extra displays, rebuilt by disableSecondaryDisplay and dismissed in
     * onDestroy.
     */
    private final List<PresentationActivity> presentations = new ArrayList<>();

    public CaptureType captureType;
    /**
     * Rolling windows of the last 20 pitch and roll readings, in degrees, averaged by
     * onSensorChanged.
     */
    public List<Float> pitches, rolls;

    /**
     * Created on the first updateDetectionArea call only.
     */
    public DetectionArea detectionArea;

    /**
     * Pending 500 ms delay before a horizontal device releases the mask; null when none is
     * pending, which onDevicePositionChanged uses to avoid restarting the delay on every
     * horizontal reading.
     */
    public Handler maskDelayer;
    // other configurations
    public String locale = "EN";
    /**
     * Chooses between an AlertDialog and a full-screen Dialog for the blink alerts; read from the
     * intent.
     */
    public boolean defaultDialog = false;

    /**
     * Builds everything the capture needs and runs only once the camera permission is held, from
     * onCreate or onRequestPermissionsResult. Configuration is read first so a missing extra ends
     * the activity before any view, detector or camera exists.
     */
    private void initialize() {
        try {
            setupConfiguration(getIntent());

        } catch (SystemErrorException e) {
            // The return below skips all later setup, so view, camera and sensor fields stay null;
            // the lifecycle methods null-check them for that case.
            Intent i = new Intent();
            i.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);
            return;
        }

        // Standard view
        setContentView(R.layout.tlk_liveness_main);

        // Full-screen mode hides the status bar; from API 28 the content also extends into
        // short-edge display cutouts.
        if (IntegrateHKIDApi.isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= 28) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }

        // custom views
        if (IntegrateHKIDApi.getVerificationCallback() != null) {
            verificationCallback = IntegrateHKIDApi.getVerificationCallback();
        }

        if (IntegrateHKIDApi.getLivenessCustomViewCallback() != null) {
            livenessCustomViewCallback = IntegrateHKIDApi.getLivenessCustomViewCallback();
        }

        // A host-supplied custom view replaces the built-in sub view; it receives the window's
        // root view and a cancel hook that runs the same cancelAction as the header cancel button.
        if (livenessCustomViewCallback != null) {
            // prepare liveness custom view info obj
            LivenessCustomViewInfo info = new LivenessCustomViewInfo();

            info.setOnLivenessCancelListener(new LivenessCustomViewInfo.OnLivenessCancelListener() {
                @Override
                public void onCancel() {
                    cancelAction();
                }
            });

            // get root view from the window's decor view
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
            // callback for implementing custom view
            livenessCustomViewCallback.onLivenessCustomView(this, rootView, info);
        } else {
            ConstraintLayout livenessSubView = findViewById(R.id.tlk_liveness_sub_view);
            livenessSubView.setVisibility(View.VISIBLE);

            TextView livenessHeader = findViewById(R.id.tlk_liveness_header);
            livenessHeader.setText(LocalizedManager.getString(UI_LIVENESS_HEADER));
        }

        // Sets the header text after either branch; the null check lets this pass when the layout
        // holds no such view.
        TextView header = findViewById(R.id.tlk_liveness_header);

        if (header != null) {
            header.setText(LocalizedManager.getString(UI_LIVENESS_HEADER));
        }

        // Must exist before the camera starts, because the detector callbacks and allowToBlink
        // read it.
        capturingStatus = new CapturingStatus();
        capturingStatus.listener = this;

        // public key used to encrypt the selfies
        RSAKeyAlias = "rsapublickey.der";

        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        instr = findViewById(R.id.tlk_liveness_instr);
        instrSecond = findViewById(R.id.tlk_liveness_instr_second);
        clockIcon = findViewById(R.id.tlk_liveness_clock);
        customCountdown = findViewById(R.id.tlk_liveness_custom_countdown);
        countdownImg = findViewById(R.id.tlk_liveness_countdown);
        instrBg = findViewById(R.id.tlk_liveness_instr_bg);

        maskLayout = findViewById(R.id.tlk_liveness_mask_layout);
        livenessMask = findViewById(R.id.tlk_liveness_mask);
        maskImg = findViewById(R.id.tlk_liveness_mask_img);
        TextView maskHeader = findViewById(R.id.tlk_liveness_mask_header);
        maskHeader.setText(LocalizedManager.getString(UI_LIVENESS_LIFT_UP_INSTR));

        // Initialisation reports back through onTtsInitSuccess or onTtsInitFailed; the global
        // voice-over flag is passed in.
        languageTTSHelper = new LanguageTTSHelper(getApplicationContext(), IntegrateHKIDApi.enableVoiceOver, this);

        try {

            // Either check may call setResultAndFinish, but finish() does not leave this method,
            // so the setup below still runs.
            checkCamera();

            android23AndAboveHandleCamera();

        } catch (Exception e) {
            handleGeneralExceptionError(e);
        }

        // graphicOverlay must be assigned before createCameraSource, because createFaceDetector
        // hands it to the FaceTracker.
        cameraSourcePreview = findViewById(R.id.preview);

        graphicOverlay = findViewById(R.id.faceOverlay);
        graphicOverlay.setThresholdBlink(blinkTimes);
        graphicOverlay.setFaceDetectionCallback(this);

        createCameraSource();

        // The callback ignores orientation values; the listener is only enabled in onResume and
        // disabled in onPause and onDestroy.
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {

            }
        };

        View btn = findViewById(R.id.tlk_header_cancel_btn);

        btn.setOnClickListener(this);

        ImageView retakeBtn = findViewById(R.id.tlk_preview_retake);
        ImageView confirmBtn = findViewById(R.id.tlk_preview_confirm);
        previewBtn = findViewById(R.id.tlk_liveness_preview_btns);

        retakeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        // Both an accelerometer and a magnetometer are needed because onSensorChanged derives
        // orientation from the two together; lacking either ends the activity with
        // RESULT_NO_GRAVITY_SENSOR.
        mSensorManager = (SensorManager) getApplicationContext().getSystemService(SENSOR_SERVICE);

        if (mSensorManager == null) {
            noGravitySensorAndQuit();
        }

        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        if (accelerometer == null || magnetic == null) {
            noGravitySensorAndQuit();
        }

        // Both windows start empty, so the first reading averages over a single sample.
        pitches = new ArrayList<>();
        rolls = new ArrayList<>();

    }

    /**
     * Polled by the detection side to learn whether a blink may count right now; false before
     * initialize has created capturingStatus.
     */
    @Override
    public boolean allowToBlink() {
        if (capturingStatus == null) {
            return false;
        }

        return capturingStatus.blinkAllowed;
    }

    /**
     * Reacts to a status accepted by updateDetectionStatus or set through capturingStatus,
     * switching guide colour, instructions, voice-over and timers. View changes are wrapped in
     * runOnUiThread because the call can arrive off the UI thread, and the custom view callback
     * hears every status at the end.
     */
    @Override
    public void onLivenessStateChanged(LivenessStatus livenessStatus) {
        // Once the capture has succeeded later statuses are dropped, so the countdown views and
        // cached shots are not reset.
        if (isCapturedSuccess)
            return;

        switch (livenessStatus) {
            // Leaving the circles stops any countdown, resets the detector's blink count and
            // recycles cached shots, so the next attempt must capture both shots again.
            case EYES_OUTSIDE_THE_CIRCLES:
                if (blinkTimer != null) {
                    blinkTimer.cancel();
                    blinkTimer = null;
                }

                customFaceDetector.resetCount();

                graphicOverlay.setCircleGuideColor(IntegrateHKIDApi.getLivenessStartColor());
                clearCachedImages();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        instrSecond.setVisibility(View.GONE);
                        clockIcon.setVisibility(View.GONE);
                        countdownImg.setVisibility(View.GONE);
                        customCountdown.setVisibility(View.VISIBLE);
                    }
                });

                updateUiOnDetectionThread(LocalizedManager.getString(UI_LIVENESS_EYES_IN_CIRCLES), null);
                break;
            case EYES_INSIDE_THE_CIRCLES:
                // Entering the circles switches to the detecting colour and asks for a blink;
                // speech in progress is stopped first so the prompt does not queue behind an older
                // one.
                graphicOverlay.setCircleGuideColor(IntegrateHKIDApi.getLivenessDetectingColor());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        instrSecond.setVisibility(View.GONE);
                        clockIcon.setVisibility(View.GONE);
                        countdownImg.setVisibility(View.GONE);
                        customCountdown.setVisibility(View.VISIBLE);
                    }
                });

                languageTTSHelper.stop();
                languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(VOICE_OVER_LIVENESS_BLINK));
                updateUiOnDetectionThread(LocalizedManager.getString(UI_LIVENESS_BLINK), null);
                break;
            case BLINKED_ONCE:
                // In single-blink configuration the first blink completes the capture; otherwise
                // recreateBlinkTimer starts a random one to three second countdown before the
                // second blink.
                if (IntegrateHKIDApi.isSelfie_blink_once_only()) {
                    isCapturedSuccess = true;

                    runOnUiThread(() -> {
                        instrSecond.setVisibility(View.GONE);
                        clockIcon.setVisibility(View.GONE);
                        countdownImg.setVisibility(View.GONE);
                        customCountdown.setVisibility(View.VISIBLE);
                    });

                    updateUiOnDetectionThread(LocalizedManager.getString(UI_LIVENESS_CAPTURE_SUCCESS), null);
                    finishDetection();
                } else {
                    runOnUiThread(() -> {
                        instrSecond.setVisibility(View.GONE);
                        clockIcon.setVisibility(View.GONE);
                        countdownImg.setVisibility(View.GONE);
                        customCountdown.setVisibility(View.VISIBLE);
                    });

                    // restart a countdown timer
                    recreateBlinkTimer();
                }
                break;
            // The three countdown statuses share one pattern: with exactly three custom countdown
            // images the one for the remaining seconds is shown (index 0 for one second, 1 for
            // two, 2 for three); with any other list the built-in clock drawable and text are
            // shown instead.
            case BLINKED_ONCE_AND_COUNTDOWN_1_SEC:
                // update countdown info (1 sec left)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        instrSecond.setVisibility(View.VISIBLE);
                        clockIcon.setVisibility(View.VISIBLE);

                        if (IntegrateHKIDApi.getCountdownResId() != null && IntegrateHKIDApi.getCountdownResId().size() == 3) {
                            customCountdown.setVisibility(View.GONE);

                            countdownImg.setImageResource(IntegrateHKIDApi.getCountdownResId().get(0));
                            countdownImg.setVisibility(View.VISIBLE);

                        } else {
                            countdownImg.setVisibility(View.GONE);

                            updateUiOnDetectionThread(LocalizedManager.getString(UI_LIVENESS_BLINK_AFTER), LocalizedManager.getString(UI_LIVENESS_SECOND));
                            clockIcon.setImageResource(R.drawable.tlk_second_one);

                            customCountdown.setVisibility(View.VISIBLE);
                        }
                    }
                });

                languageTTSHelper.stop();
                languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(VOICE_OVER_LIVENESS_COUNTDOWN_1));
                break;
            case BLINKED_ONCE_AND_COUNTDOWN_2_SECS:
                // update countdown info (2 secs left)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        instrSecond.setVisibility(View.VISIBLE);
                        clockIcon.setVisibility(View.VISIBLE);

                        if (IntegrateHKIDApi.getCountdownResId() != null && IntegrateHKIDApi.getCountdownResId().size() == 3) {
                            customCountdown.setVisibility(View.GONE);

                            countdownImg.setImageResource(IntegrateHKIDApi.getCountdownResId().get(1));
                            countdownImg.setVisibility(View.VISIBLE);
                        } else {
                            countdownImg.setVisibility(View.GONE);

                            updateUiOnDetectionThread(LocalizedManager.getString(UI_LIVENESS_BLINK_AFTER), LocalizedManager.getString(UI_LIVENESS_SECOND));
                            clockIcon.setImageResource(R.drawable.tlk_second_two);

                            customCountdown.setVisibility(View.VISIBLE);
                        }
                    }
                });

                languageTTSHelper.stop();
                languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(VOICE_OVER_LIVENESS_COUNTDOWN_2));
                break;
            case BLINKED_ONCE_AND_COUNTDOWN_3_SECS:
                // update countdown info (3 secs left)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        instrSecond.setVisibility(View.VISIBLE);
                        clockIcon.setVisibility(View.VISIBLE);

                        if (IntegrateHKIDApi.getCountdownResId() != null && IntegrateHKIDApi.getCountdownResId().size() == 3) {
                            customCountdown.setVisibility(View.GONE);

                            countdownImg.setImageResource(IntegrateHKIDApi.getCountdownResId().get(2));
                            countdownImg.setVisibility(View.VISIBLE);
                        } else {
                            countdownImg.setVisibility(View.GONE);

                            updateUiOnDetectionThread(LocalizedManager.getString(UI_LIVENESS_BLINK_AFTER), LocalizedManager.getString(UI_LIVENESS_SECOND));
                            clockIcon.setImageResource(R.drawable.tlk_second_three);

                            customCountdown.setVisibility(View.VISIBLE);
                        }
                    }
                });

                languageTTSHelper.stop();
                languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(VOICE_OVER_LIVENESS_COUNTDOWN_3));
                break;
            // The countdown is over; the timer has already set blinkAllowed, so the next blink the
            // detector reports can count as the second one.
            case WAITING_FOR_BLINK_AGAIN:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        instrSecond.setVisibility(View.GONE);
                        clockIcon.setVisibility(View.GONE);
                        countdownImg.setVisibility(View.GONE);
                        customCountdown.setVisibility(View.VISIBLE);
                    }
                });

                languageTTSHelper.stop();
                languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(VOICE_OVER_LIVENESS_BLINK_AGAIN));
                updateUiOnDetectionThread(LocalizedManager.getString(UI_LIVENESS_BLINK_NOW), null);
                break;
            case BLINKED_TWICE:
                // isCapturedSuccess is set before finishDetection so events arriving while the
                // file is written are ignored.
                isCapturedSuccess = true;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        instrSecond.setVisibility(View.GONE);
                        clockIcon.setVisibility(View.GONE);
                        countdownImg.setVisibility(View.GONE);
                        customCountdown.setVisibility(View.VISIBLE);
                    }
                });

                updateUiOnDetectionThread(LocalizedManager.getString(UI_LIVENESS_CAPTURE_SUCCESS), null);
                finishDetection();
                break;
            case BLINKED_EARLIER:
                // Blinking during the countdown, or missing the second-blink window, raises an
                // alert; alertAction builds dialogs and so must run on the UI thread.
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        alertAction(LivenessAlertAction.AlertType.earlier);
                    }
                };

                runOnUiThread(r);
                break;
            case BLINKED_SLOWER:
                Runnable r2 = new Runnable() {
                    @Override
                    public void run() {
                        alertAction(LivenessAlertAction.AlertType.slower);
                    }
                };

                runOnUiThread(r2);
                break;
            case AWAIT:
                // AWAIT clears the detector's blink count, so blinks seen before the pause are not
                // carried into the next attempt.
                customFaceDetector.resetCount();

                Runnable r3 = new Runnable() {
                    @Override
                    public void run() {
                        instrSecond.setVisibility(View.GONE);
                        clockIcon.setVisibility(View.GONE);
                    }
                };

                runOnUiThread(r3);
                break;
        }

        // Notify custom ui implementation
        if (livenessCustomViewCallback != null) {
            // The custom UI gets every handled status together with the current device position.
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
            livenessCustomViewCallback.onLivenessStatusUpdate(rootView, livenessStatus, capturingStatus.devicePosition);
        }
    }

    /***
     * Updates the tilt mask for the device position;
     * only a horizontal position releases the AWAIT status
     ***/
    @Override
    public void onDevicePositionChanged(DevicePositionStatus status) {
        // After a successful capture the mask and status no longer follow the device tilt.
        if (isCapturedSuccess)
            return;

        // Any non-horizontal reading cancels a pending release, so the device must stay horizontal
        // for the whole 500 ms before the flow leaves AWAIT.
        if (status != DevicePositionStatus.VALID_POSITION_HORIZONTAL && maskDelayer != null) {
            maskDelayer.removeCallbacksAndMessages(null);
            maskDelayer = null;
        }

        switch (status) {
            case VALID_POSITION_HORIZONTAL:
                // A custom mask list is used only with exactly seven images, indexed by tilt:
                // DOWN_3 is 0, DOWN_2 is 1, DOWN_1 is 2, horizontal is 3, UP_1 is 4, UP_2 is 5,
                // UP_3 is 6; the built-in drawables follow the same numbering.
                if (IntegrateHKIDApi.getLivenessResId() != null && IntegrateHKIDApi.getLivenessResId().size() == 7) {
                    maskImg.setImageResource(IntegrateHKIDApi.getLivenessResId().get(3));
                } else {
                    maskImg.setImageResource(R.drawable.tlk_liveness_mask_3);
                }

                // Repeated horizontal readings find a delay already pending and do not restart it,
                // so the 500 ms counts from the first horizontal reading of an unbroken run;
                // readings at 0, 100 and 200 ms release the mask at about 500 ms.
                if (maskDelayer == null) {
                    // new Handler() binds to the calling thread's looper; sensor listeners
                    // registered without a handler receive events on the main thread, so the
                    // delayed runnable may touch views.
                    maskDelayer = new Handler();
                    maskDelayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateMask(false);

                            maskDelayer = null;
                            // Release restarts detection at EYES_OUTSIDE_THE_CIRCLES, its first
                            // step.
                            capturingStatus.updateStatus(LivenessStatus.EYES_OUTSIDE_THE_CIRCLES);
                            graphicOverlay.setInvalidPosition(false);
                        }
                    }, 500); // 500ms
                }

                break;
            case INVALID_POSITION_DOWN_1:
                if (IntegrateHKIDApi.getLivenessResId() != null && IntegrateHKIDApi.getLivenessResId().size() == 7) {
                    maskImg.setImageResource(IntegrateHKIDApi.getLivenessResId().get(2));
                } else {
                    maskImg.setImageResource(R.drawable.tlk_liveness_mask_2);
                }

                // Each invalid tilt puts the flow into AWAIT, in which updateDetectionStatus
                // ignores detector reports and cancels the blink timer, and turns the guide back
                // to the start colour.
                capturingStatus.updateStatus(LivenessStatus.AWAIT);
                graphicOverlay.setInvalidPosition(true);
                graphicOverlay.setCircleGuideColor(IntegrateHKIDApi.getLivenessStartColor());

                break;
            case INVALID_POSITION_DOWN_2:
                if (IntegrateHKIDApi.getLivenessResId() != null && IntegrateHKIDApi.getLivenessResId().size() == 7) {
                    maskImg.setImageResource(IntegrateHKIDApi.getLivenessResId().get(1));
                } else {
                    maskImg.setImageResource(R.drawable.tlk_liveness_mask_1);
                }

                capturingStatus.updateStatus(LivenessStatus.AWAIT);
                graphicOverlay.setInvalidPosition(true);
                graphicOverlay.setCircleGuideColor(IntegrateHKIDApi.getLivenessStartColor());

                break;

            case INVALID_POSITION_DOWN_3:
                if (IntegrateHKIDApi.getLivenessResId() != null && IntegrateHKIDApi.getLivenessResId().size() == 7) {
                    maskImg.setImageResource(IntegrateHKIDApi.getLivenessResId().get(0));
                } else {
                    maskImg.setImageResource(R.drawable.tlk_liveness_mask_0);
                }

                capturingStatus.updateStatus(LivenessStatus.AWAIT);
                graphicOverlay.setInvalidPosition(true);
                graphicOverlay.setCircleGuideColor(IntegrateHKIDApi.getLivenessStartColor());

                break;
            case INVALID_POSITION_UP_1:
                if (IntegrateHKIDApi.getLivenessResId() != null && IntegrateHKIDApi.getLivenessResId().size() == 7) {
                    maskImg.setImageResource(IntegrateHKIDApi.getLivenessResId().get(4));
                } else {
                    maskImg.setImageResource(R.drawable.tlk_liveness_mask_4);
                }

                capturingStatus.updateStatus(LivenessStatus.AWAIT);
                graphicOverlay.setInvalidPosition(true);
                graphicOverlay.setCircleGuideColor(IntegrateHKIDApi.getLivenessStartColor());

                break;
            case INVALID_POSITION_UP_2:
                if (IntegrateHKIDApi.getLivenessResId() != null && IntegrateHKIDApi.getLivenessResId().size() == 7) {
                    maskImg.setImageResource(IntegrateHKIDApi.getLivenessResId().get(5));
                } else {
                    maskImg.setImageResource(R.drawable.tlk_liveness_mask_5);
                }

                capturingStatus.updateStatus(LivenessStatus.AWAIT);
                graphicOverlay.setInvalidPosition(true);
                graphicOverlay.setCircleGuideColor(IntegrateHKIDApi.getLivenessStartColor());

                break;
            case INVALID_POSITION_UP_3:
                if (IntegrateHKIDApi.getLivenessResId() != null && IntegrateHKIDApi.getLivenessResId().size() == 7) {
                    maskImg.setImageResource(IntegrateHKIDApi.getLivenessResId().get(6));
                } else {
                    maskImg.setImageResource(R.drawable.tlk_liveness_mask_6);
                }

                capturingStatus.updateStatus(LivenessStatus.AWAIT);
                graphicOverlay.setInvalidPosition(true);
                graphicOverlay.setCircleGuideColor(IntegrateHKIDApi.getLivenessStartColor());

                break;
        }

        // Notify custom ui implementation
        if (livenessCustomViewCallback != null) {
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
            // Sends the current liveness status with the new position, the reverse of the pairing
            // in onLivenessStateChanged.
            livenessCustomViewCallback.onLivenessStatusUpdate(rootView, capturingStatus.status, status);
        }
    }

    /**
     * Filters detector reports down to the allowed transitions: outside to inside, inside to
     * BLINKED_ONCE, WAITING_FOR_BLINK_AGAIN to BLINKED_TWICE, any countdown status to
     * BLINKED_EARLIER, and a return to EYES_OUTSIDE_THE_CIRCLES from anywhere. For example, during
     * WAITING_FOR_BLINK_AGAIN a report of BLINKED_ONCE reaches the inner return and is dropped.
     * Accepted reports rewrite blinkAllowed, true only for outside to inside, and an unchanged
     * status then returns without notifying.
     */
    @Override
    public void updateDetectionStatus(LivenessStatus livenessStatus) {
        /***
         * Status changes from the face detector are only accepted whilst the device
         * is held horizontally and the status is not AWAIT;
         * otherwise the blink timer is stopped if it's started
         ***/
        if (capturingStatus.devicePosition == DevicePositionStatus.VALID_POSITION_HORIZONTAL
                && capturingStatus.status != LivenessStatus.AWAIT) {
            boolean blinkAllowed = false;

            // moving back outside the circles is always accepted
            if (capturingStatus.status == LivenessStatus.EYES_OUTSIDE_THE_CIRCLES
                    || livenessStatus != LivenessStatus.EYES_OUTSIDE_THE_CIRCLES) {
                if (capturingStatus.status == LivenessStatus.EYES_OUTSIDE_THE_CIRCLES
                        && livenessStatus == LivenessStatus.EYES_INSIDE_THE_CIRCLES) {
                    blinkAllowed = true;
                } else if (!(capturingStatus.status == LivenessStatus.EYES_INSIDE_THE_CIRCLES
                        && livenessStatus == LivenessStatus.BLINKED_ONCE)
                        && !(capturingStatus.status == LivenessStatus.WAITING_FOR_BLINK_AGAIN
                        && livenessStatus == LivenessStatus.BLINKED_TWICE)
                        && !((capturingStatus.status == LivenessStatus.BLINKED_ONCE_AND_COUNTDOWN_1_SEC ||
                        capturingStatus.status == LivenessStatus.BLINKED_ONCE_AND_COUNTDOWN_2_SECS ||
                        capturingStatus.status == LivenessStatus.BLINKED_ONCE_AND_COUNTDOWN_3_SECS)
                        && livenessStatus == LivenessStatus.BLINKED_EARLIER)) {
                    return;
                }
            }

            // Written even when the status does not change, so a repeated EYES_OUTSIDE_THE_CIRCLES
            // report keeps blinking disallowed.
            capturingStatus.blinkAllowed = blinkAllowed;

            if (capturingStatus.status == livenessStatus) {
                return;
            }

            capturingStatus.status = livenessStatus;
            // The listener is called directly, after the status field has already been updated, so
            // the handler sees the new status in capturingStatus.
            capturingStatus.listener.onLivenessStateChanged(livenessStatus);
            return;
        }

        // Off position or in AWAIT a running countdown is stopped, so the second-blink window
        // cannot run out into BLINKED_SLOWER meanwhile.
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
    }

    /***
     * Hide the title bar on devices below Android 6.0
     */
    private void android22AndBelowHandleCamera() {
        // requestWindowFeature must run before setContentView, which is why onCreate calls this
        // ahead of initialize on older platforms.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Show the camera scanner overlay
        showCameraScannerOverlay();
    }

    /**
     * Devices on Android 6.0 and above
     */
    private void android23AndAboveHandleCamera() {

        // Show the camera scanner overlay
        showCameraScannerOverlay();
    }

    /**
     * Ends with RESULT_SYSTEM_ERROR and a localized message when Util reports the hardware as
     * unsupported or the camera as unreachable; the returns only leave this method.
     */
    private void checkCamera() {
        try {
            if (!Util.hardwareSupported()) {
                String errorMessgae = getResources().getString(R.string.ERROR_NO_DEVICE_SUPPORT);

                Intent i = new Intent();
                i.putExtra("tlk.card.error", errorMessgae);

                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);

                return;
            }
        } catch (CameraUnavailableException e) {
            String errorMessgae = getResources().getString(R.string.ERROR_CAMERA_CONNECT_FAIL);

            Intent i = new Intent();
            i.putExtra("tlk.card.error", errorMessgae);

            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);

            return;
        }
    }

    /**
     * Deletes the whole directory named by filePath and everything under it; with no path
     * configured there is nothing to remove.
     */
    private void cleanImage() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File dir = new File(filePath);

        deleteRecursive(dir);
    }

    /**
     * Creates the detector and camera once; a detector that is not operational is released and the
     * activity is told to finish with RESULT_NO_MOBILE_VISION. The 640x480 preview size and 20 fps
     * are requests that CameraSource matches to the nearest supported values.
     */
    private void createCameraSource() {
        Context context = getApplicationContext();

        // setup the customFaceDetector
        customFaceDetector = createFaceDetector(context);

        if (!customFaceDetector.isOperational()) {
            customFaceDetector.release();

            setResultAndFinish(CardIOConstants.RESULT_NO_MOBILE_VISION, null);
        }

        cameraSource = new CameraSource.Builder(context, customFaceDetector)
                .setFacing(CameraSource.CAMERA_FACING_FRONT).setRequestedPreviewSize(640, 480)
                .setRequestedFps(20f).setAutoFocusEnabled(true).build();

    }

    /***
     * Implement FaceDetection and eyes detection
     ***/
    private CustomFaceDetector createFaceDetector(Context context) {

        // detect 1 face with eyes landmarks on
        FaceDetector detector = new FaceDetector
                .Builder(context)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .setTrackingEnabled(false) // disable tracking
                .setMode(FaceDetector.FAST_MODE)
                .setProminentFaceOnly(true)
                .setMinFaceSize(0.35f)
                .build();

        // The detector reports only the most prominent face, at least 35% of the image width, with
        // landmarks and eye-open classification but no tracking; the wrapper gets this activity as
        // its callback.
        CustomFaceDetector customDetector = new CustomFaceDetector(detector, this);

        FaceTracker faceTracker = new FaceTracker(graphicOverlay);

        // LargestFaceFocusingProcessor keeps feeding the largest face to FaceTracker, which draws
        // on graphicOverlay.
        customDetector.setProcessor(new LargestFaceFocusingProcessor.Builder(customDetector, faceTracker).build());

        return customDetector;
    }

    /**
     * Deletes depth-first, children before their directory, since a directory that still has
     * entries cannot be removed.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * All secondary displays (any
     * connected screens that are not the one the activity is displayed on) shall
     * be covered with a presentation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void disableSecondaryDisplay() {
        // Works only in secure mode; earlier covers are dismissed and forgotten first, so repeated
        // display events do not stack them.
        if (!secureMode) {
            return;
        }

        for (PresentationActivity presentation : presentations) {
            presentation.dismiss();
        }
        presentations.clear();
        Display[] displays = displayManager.getDisplays();

        // More than 1 display
        if (displays.length > 1) {
            int count = 0;

            // The first display in the returned array is skipped and each later one gets a
            // PresentationActivity cover; count only marks that first pass.
            for (Display display : displays) {
                if (count == 0) {
                    count++;
                    continue;
                }

                PresentationActivity mPresentation = new PresentationActivity(this, display);
                presentations.add(mPresentation);
                mPresentation.show();
            }
        }
    }

    /**
     * Builds the success result: the output path always, the preview JPEG only for LIVENESS
     * capture.
     */
    private void finishAction() {
        Intent result = new Intent();

        if (captureType == CaptureType.LIVENESS) {
            result.putExtra("com.telletro.card.previewImage", previewImg);
        }

        result.putExtra("tlk.card.liveness", livenessFilePath);

        setResultAndFinish(CardIOConstants.RESULT_OK, result);
    }

    /**
     * Reads the frame buffer as NV21, compresses it to a full-quality JPEG and decodes that back
     * into a Bitmap; a 640x480 frame gives a 640x480 Bitmap, which the callers then turn to
     * 480x640.
     */
    private Bitmap frameToBitmap(Frame frame) {
        YuvImage yuvImage = new YuvImage(frame.getGrayscaleImageData().array(), ImageFormat.NV21, frame.getMetadata().getWidth(), frame.getMetadata().getHeight(), null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, frame.getMetadata().getWidth(), frame.getMetadata().getHeight()), 100, baos);

        byte[] bytes = baos.toByteArray();

        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Any setup exception becomes RESULT_SYSTEM_ERROR with its message under "tlk.card.error".
     */
    private void handleGeneralExceptionError(Exception e) {

        Intent i = new Intent();
        i.putExtra("tlk.card.error", e.getMessage());

        setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);
    }

    /**
     * Detect faces in the Bitmap and return true if there is at least one face detected
     *
     * @param bitmap image to search for faces
     * @return true if at least one face is found
     */
    private boolean hasFace(Bitmap bitmap) {
        // A fresh detector per call, released before each return; when it is not operational the
        // method answers false, so in two-blink mode both selfies are then turned 180 degrees.
        FaceDetector faceDetector = new FaceDetector.Builder(getApplicationContext()).setTrackingEnabled(false).build();
        boolean operational = faceDetector.isOperational();

        if (!operational) {
            faceDetector.release();
            return false;
        }

        // Detection runs on a copy scaled to a third per side, for example 480x640 becomes
        // 160x213.
        SparseArray<Face> faces = faceDetector.detect(new Frame.Builder().setBitmap(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, false)).build());


        Face largest = null;

        for (int index = 0; index < faces.size(); index++) {
            if (faces.valueAt(index) != null) {
                if (largest == null) {
                    largest = faces.valueAt(index);
                } else if (largest.getWidth() < faces.valueAt(index).getWidth()) {
                    largest = faces.valueAt(index);
                }
            }
        }

        faceDetector.release();
        // The answer depends only on whether any face was found.
        return faces.size() != 0;
    }

    /***
     * Randomly generate a countdown timestamp for user to blink again
     ***/
    private void recreateBlinkTimer() {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            // Posted to the main looper so the CountDownTimer is created and ticks on the main
            // thread, whichever thread reported the first blink.
            @Override
            public void run() {
                if (blinkTimer != null) blinkTimer.cancel();

                // item is 1, 2 or 3 and the timer runs item plus 5 seconds, so 2 gives a 7000 ms
                // timer starting at the two-second status.
                final int item = new Random().nextInt(3) + 1;
                final int totalBlinkSecond = item + 5;

                if (item == 1) {
                    // 1 sec countdown
                    capturingStatus.updateStatus(LivenessStatus.BLINKED_ONCE_AND_COUNTDOWN_1_SEC);
                } else if (item == 2) {
                    // 2 secs countdown
                    capturingStatus.updateStatus(LivenessStatus.BLINKED_ONCE_AND_COUNTDOWN_2_SECS);
                } else if (item == 3) {
                    // 3 secs countdown
                    capturingStatus.updateStatus(LivenessStatus.BLINKED_ONCE_AND_COUNTDOWN_3_SECS);
                }

                // Ticks every 50 ms and tick/1000 is whole seconds left. With item 3 the timer
                // runs 8 s: the three-second status holds until under 7000 ms remain, two seconds
                // until under 6000, one second until under 5000, then WAITING_FOR_BLINK_AGAIN.
                // Each step lasts about a second and, for every item, the second-blink window
                // opens with about 5 s left.
                blinkTimer = new CountDownTimer(totalBlinkSecond * 1000, 50) {
                    @Override
                    public void onTick(long tick) {
                        if (capturingStatus.status == LivenessStatus.BLINKED_ONCE_AND_COUNTDOWN_3_SECS
                                && tick / 1000 == 6) {
                            capturingStatus.updateStatus(LivenessStatus.BLINKED_ONCE_AND_COUNTDOWN_2_SECS);
                        } else if (capturingStatus.status == LivenessStatus.BLINKED_ONCE_AND_COUNTDOWN_2_SECS
                                && tick / 1000 == 5) {
                            capturingStatus.updateStatus(LivenessStatus.BLINKED_ONCE_AND_COUNTDOWN_1_SEC);
                        } else if (capturingStatus.status == LivenessStatus.BLINKED_ONCE_AND_COUNTDOWN_1_SEC
                                && tick / 1000 == 4) {
                            // countdown over, allow the second blink
                            capturingStatus.blinkAllowed = true;
                            capturingStatus.updateStatus(LivenessStatus.WAITING_FOR_BLINK_AGAIN);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // No second blink arrived in the roughly 5 s window; blinks are disallowed
                        // and BLINKED_SLOWER brings up the alert.
                        capturingStatus.blinkAllowed = false;
                        capturingStatus.updateStatus(LivenessStatus.BLINKED_SLOWER);
                    }
                }.start();
            }
        });
    }

    /**
     * Deletes the liveness directory unless code is 1 with a result intent, then sets the result
     * and finishes; finish() returns at once, so callers keep running after this call.
     */
    private void setResultAndFinish(int code, Intent data) {
        if (code != 1 || data == null) {
            cleanImage();
        }

        setResult(code, data);

        finish();
    }

    private void startCameraSource() {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // The check uses Play services availability; the camera start below still runs in the same
        // call.
        if (code != ConnectionResult.SUCCESS) {
            setResultAndFinish(CardIOConstants.RESULT_NO_GOOGLE_PLAY_SERVICES, null);
        }

        if (cameraSource != null) {
            try {
                // A failed start releases and clears cameraSource, so later onResume calls skip
                // the start, and ends with RESULT_SYSTEM_ERROR.
                cameraSourcePreview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                e.printStackTrace();
                cameraSource.release();
                cameraSource = null;
                handleGeneralExceptionError(e);
            }
        }
    }

    /**
     * Posts the text change to the UI thread; an empty or null second line leaves instrSecond's
     * previous text in place.
     */
    private void updateUiOnDetectionThread(final String instrStr, final String secondStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instr.setText(instrStr);

                if (!TextUtils.isEmpty(secondStr))
                    instrSecond.setText(secondStr);
            }
        });
    }

    /**
     * Write a byte arrays to a file
     *
     * @param data     Data to be written
     * @param dirPath  Directory path for the target file
     * @param att      Attribute of the captured data
     * @param fileName Name of the target file
     */
    private String writeToFile(byte[] data, String dirPath, RawDataAttribute att, String fileName) {

        // Resolves dirPath under the app's private files directory, creating it if missing, and
        // writes dirPath/fileName.jpg, so "Live" becomes ".../Live.jpg". The data is wrapped by
        // packWithSha256Header with the attribute name and the base64 setting. On failure the
        // activity is told to finish with RESULT_SYSTEM_ERROR, yet the path is still returned.
        String filePath = getApplicationContext().getFilesDir().getAbsolutePath();
        File dir = new File(filePath, dirPath);
        String path = "";

        // if dir not exists, then create it
        if (!dir.exists()) {
            dir.mkdirs();
        }

        path = dir.getAbsolutePath() + "/" + fileName + ".jpg";

        FileOutputStream fos = null;

        try {

            fos = new FileOutputStream(path);
            fos.write(CapturedDataHelper.packWithSha256Header(this.getAssets(), data, null, att.toString(), IntegrateHKIDApi.isEnableBase64Encoding(), null));
            fos.close();

        } catch (SystemErrorException e) {
            Intent i = new Intent();
            i.putExtra("tlk.card.error", e.getError().getCodeAndMessage());

            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);

        } catch (IOException e) {
            Intent i = new Intent();
            i.putExtra("tlk.card.error", e.getMessage());

            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Intent i = new Intent();
                i.putExtra("tlk.card.error", e.getMessage());

                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);
            }
        }
        return path;
    }

    /**
     * Accuracy changes do not affect the tilt logic.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Back presses are swallowed without calling super; leaving goes through the cancel button and
     * cancelAction instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tlk_header_cancel_btn) {
            // Cancel first returns the flow to EYES_OUTSIDE_THE_CIRCLES, so declining the cancel
            // resumes from the first step.
            capturingStatus.updateStatus(LivenessStatus.EYES_OUTSIDE_THE_CIRCLES);
            cancelAction();

        } else if (view.getId() == R.id.tlk_preview_confirm) {
            onImgDetected();

        } else if (view.getId() == R.id.tlk_preview_retake) {
            // Retake deletes the output, hides the preview buttons, resets the blink count and
            // recycles both shots so the shot checks report them missing until captured again.
            deleteFileClearImg();

            previewBtn.setVisibility(View.GONE);
            graphicOverlay.setThumbnail(null);

            customFaceDetector.resetCount();

            // recycle bitmap if exists
            if (openEyesBitmap != null) {
                openEyesBitmap.recycle();
            }

            if (closeEyesBitmap != null) {
                closeEyesBitmap.recycle();
            }
        }
    }

    /**
     * Keeps the closed-eyes frame, turned by -90 degrees when it is landscape, so 640x480 becomes
     * 480x640; returns whether a usable closed-eyes shot is now held.
     */
    @Override
    public boolean onCloseEyesImgDetected(Frame frame) {
        closeEyesBitmap = frameToBitmap(frame);

        Matrix matrix = new Matrix();

        if (closeEyesBitmap.getWidth() > closeEyesBitmap.getHeight()) {
            matrix.postRotate(-90);

            closeEyesBitmap = Bitmap.createBitmap(closeEyesBitmap, 0, 0, closeEyesBitmap.getWidth(), closeEyesBitmap.getHeight(), matrix, true);
        }

        // true if the closed-eyes shot is available
        return hasClosedEyesShot();
    }

    /**
     * Initialize UI layout of the app
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before anything else because onResume and onPause use them even when initialize
        // has not run yet.
        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayRemoved(int arg0) {

            }

            @Override
            public void onDisplayChanged(int arg0) {

            }

            @Override
            public void onDisplayAdded(int arg0) {
                // A display connected during capture is covered at once.
                disableSecondaryDisplay();
            }
        };

        // Handle android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the camera permission is checked at runtime; when denied, initialize
            // waits for onRequestPermissionsResult and onResume runs meanwhile without camera or
            // sensors.
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);

            if (hasCameraPermission == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_ID);
            } else {
                initialize();
            }
        } else {
            // On older platforms the permission is granted at install, so setup runs at once, with
            // the window feature requested before initialize calls setContentView.
            checkCamera();
            android22AndBelowHandleCamera();
            initialize();
        }

    }

    @Override
    public void onDestroy() {
        // Releases camera, detector, listeners, timer, receiver and speech; each is null-checked
        // because initialize may have stopped early.
        super.onDestroy();

        // release camera and detectors
        if (cameraSource != null) {
            try {
                cameraSource.release();
            } catch (NullPointerException e) {
                cameraSource = null;
                e.printStackTrace();
            }
        }

        if (customFaceDetector != null) {
            customFaceDetector.release();
        }

        if (orientationListener != null)
            orientationListener.disable();

        if (graphicOverlay != null) {
            mSensorManager.unregisterListener(this);
        }

        if (mainTimer != null) {
            mainTimer.cancel();
        }

        if (timeoutEventReceiver != null) {
            unregisterReceiver(timeoutEventReceiver);
        }

        if (languageTTSHelper != null) {
            languageTTSHelper.shutdown();
        }

        // Covers are dismissed so none outlives the activity.
        for (PresentationActivity presentation : presentations) {
            presentation.dismiss();
        }
    }

    /**
     * Handle timer expired
     */
    @Override
    public void onFinishActivity() {
        // Timeout ends the session with RESULT_TIMEOUT and no data, so setResultAndFinish also
        // deletes the liveness directory.
        setResultAndFinish(CardIOConstants.RESULT_TIMEOUT, null);
    }

    /**
     * Confirm path: the preview is stopped before the result is returned.
     */
    public void onImgDetected() {
        graphicOverlay.invalidate();
        cameraSourcePreview.stop();

        finishAction();
    }

    @Override
    public boolean onOpenEyesImgDetected(Frame frame) {
        openEyesBitmap = frameToBitmap(frame);

        Matrix matrix = new Matrix();

        if (openEyesBitmap.getWidth() > openEyesBitmap.getHeight()) {
            matrix.postRotate(-90);

            openEyesBitmap = Bitmap.createBitmap(openEyesBitmap, 0, 0, openEyesBitmap.getWidth(), openEyesBitmap.getHeight(), matrix, true);
        }

        // true if the open-eyes shot is available
        return hasOpenEyesShot();

    }

    @Override
    public void onPause() {
        // Stops camera, orientation listener, speech and sensors and drops the blink countdown;
        // cancelAction calls this directly to freeze capture while its dialog is open.
        super.onPause();

        if (cameraSourcePreview != null) {
            cameraSourcePreview.stop();
        }
        // disable
        if (orientationListener != null)
            orientationListener.disable();

        if (languageTTSHelper != null) {
            languageTTSHelper.stop();
        }

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }

        if (this.blinkTimer != null) {
            this.blinkTimer.cancel();
            this.blinkTimer = null;
        }
        // The display listener is removed here and registered again in onResume.
        displayManager.unregisterDisplayListener(displayListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera permission is requested, so the loop sees one entry: granted runs
        // initialize, denied finishes with RESULT_PERMISSION_DENIED. With an empty array, as for
        // an interrupted request, neither branch runs.
        if (requestCode == PERMISSION_REQUEST_ID) {

            // If request is cancelled, the result arrays are empty.
            for (int index : grantResults) {
                if (index == PackageManager.PERMISSION_DENIED) {
                    // Permission is not granted
                    setResultAndFinish(CardIOConstants.RESULT_PERMISSION_DENIED, null);
                } else {
                    // permission granted case
                    initialize();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Each step tolerates initialize not having run: null fields are skipped and a missing
        // cameraSource is not started.
        super.onResume();

        // For all displays, add a display listener and make sure there is no display opened session
        displayManager.registerDisplayListener(displayListener, null);
        // Only presentation-category displays trigger the cover here, but disableSecondaryDisplay
        // then covers every display after the first.
        Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);

        // have connected to another screen
        if (displays.length > 0) {
            disableSecondaryDisplay();
        }

        if (orientationListener != null)
            orientationListener.enable();

        if (mSensorManager != null && accelerometer != null && magnetic != null) {

            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_GAME);

        }

        startCameraSource();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Averages the pitch of the last 20 readings and maps it, together with the
     * current roll, to a device position status
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        // Each event replaces only its own sensor's values; the other array keeps its last
        // reading.
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = event.values;
        }

        float[] values = new float[3];
        // This local R shadows the generated resource class inside this method, so resource ids
        // cannot be reached by that name here.
        float[] R = new float[9];

        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, values);

        // Dropping the oldest reading at 20 keeps each window to at most 20 samples.
        if (pitches.size() >= 20) {
            pitches.remove(0);
        }
        if (rolls.size() >= 20) {
            rolls.remove(0);
        }

        pitches.add((float) Math.toDegrees(values[1]));
        rolls.add((float) Math.toDegrees(values[2]));

        float scorePitch = 0, scoreRoll = 0;
        for (int i = 0; i < pitches.size(); i++) {
            scorePitch += pitches.get(i);
            scoreRoll += rolls.get(i);
        }

        // Both sums are divided by pitches.size(); the two lists grow and shrink together, so
        // their sizes match.
        scorePitch = scorePitch / pitches.size();
        scoreRoll = scoreRoll / pitches.size();

        // An average pitch in (-80, 0] counts as tilted and shows the mask; the current roll, not
        // the average, picks the side: under 120 degrees either way means DOWN, otherwise UP.
        // Bands of absolute pitch: under 26 gives _3, 26 to 52 gives _2, 52 to 80 gives _1. For
        // example, average -60 with roll 10 gives INVALID_POSITION_DOWN_1.
        if (scorePitch <= 0 && scorePitch > -80) {

            updateMask(true);

            if (Math.abs((Math.toDegrees(values[2]))) < 120) {

                if (Math.abs(scorePitch) >= 0 && Math.abs(scorePitch) < 26) {
                    capturingStatus.updateStatus(DevicePositionStatus.INVALID_POSITION_DOWN_3);
                } else if (Math.abs(scorePitch) >= 26 && Math.abs(scorePitch) < 52) {
                    capturingStatus.updateStatus(DevicePositionStatus.INVALID_POSITION_DOWN_2);
                } else if (Math.abs(scorePitch) >= 52 && Math.abs(scorePitch) < 80) {
                    capturingStatus.updateStatus(DevicePositionStatus.INVALID_POSITION_DOWN_1);
                }


            } else {

                if (Math.abs(scorePitch) >= 0 && Math.abs(scorePitch) < 26) {
                    capturingStatus.updateStatus(DevicePositionStatus.INVALID_POSITION_UP_3);
                } else if (Math.abs(scorePitch) >= 26 && Math.abs(scorePitch) < 52) {
                    capturingStatus.updateStatus(DevicePositionStatus.INVALID_POSITION_UP_2);
                } else if (Math.abs(scorePitch) >= 52 && Math.abs(scorePitch) < 80) {
                    capturingStatus.updateStatus(DevicePositionStatus.INVALID_POSITION_UP_1);
                }

            }
        } else if (scorePitch <= -80 && scorePitch > -90) {

            // An average in (-90, -80], say -85, is the only accepted position; positive averages
            // and exactly -90 change nothing.
            capturingStatus.updateStatus(DevicePositionStatus.VALID_POSITION_HORIZONTAL);

        }

    }

    @Override
    public void onTtsInitFailed() {
        // Capture continues without voice-over after a failed start.
        languageTTSHelper.shutdown();
    }

    @Override
    public void onTtsInitSuccess() {
        // add to queue if activity state is not yet finished
        if (!isFinishing()) {

            // The language comes from "tlk.config.voice.over.language" in private preferences and
            // falls back to the intent locale.
            SharedPreferences sp = getSharedPreferences("tlk.config.prefs", Context.MODE_PRIVATE);
            String ttsLang = sp.getString("tlk.config.voice.over.language", locale);
            languageTTSHelper.setLanguage(ttsLang);

            if (IntegrateHKIDApi.isShowEyeCircle()) {
                languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(VOICE_OVER_LIVENESS_INTO_CIRCLE));
            }

        }
    }

    /**
     * Read the input configuration from the intent and start the timeout timer
     */

    public void setupConfiguration(Intent intent) throws SystemErrorException {

        // Required extras are scan type, path, languageOrLocale, flip dialog flag and timer
        // duration; each missing one throws MISSING_INPUT_CONFIGURATION, which initialize turns
        // into RESULT_SYSTEM_ERROR. Presence is checked first, so the getters' default values
        // never apply.
        if (!getIntent().hasExtra("tlk.card.scan.type")) {
            throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);

        }
        // valueOf needs an exact CaptureType constant name; any other string throws
        // IllegalArgumentException instead of SystemErrorException.
        captureType = CaptureType.valueOf(getIntent().getStringExtra("tlk.card.scan.type"));

        // path
        if (!intent.hasExtra("tlk.card.path")) {
            throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
        }
        filePath = intent.getStringExtra("tlk.card.path");

        // liveness images are kept in a sub directory
        filePath = filePath + "/liveness";
        SdkHelper.prepareDirectory(getApplicationContext(), this.filePath);

        // languageOrLocale
        if (!intent.hasExtra("com.telletro.card.languageOrLocale")) {
            throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
        }
        locale = intent.getStringExtra("com.telletro.card.languageOrLocale");

        // defaultDialogExtra
        if (!intent.hasExtra("tlk.card.default.flip.dialog")) {
            throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
        }

        defaultDialog = intent.getBooleanExtra("tlk.card.default.flip.dialog", true);

        // timerDuration
        if (!intent.hasExtra("tlk.card.timerDuration.duration")) {
            throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
        }
        timerDuration = intent.getIntExtra("tlk.card.timerDuration.duration", 600);

        // A duration of 120 gives a 120000 ms timer ticking every 250 ms whose finish reports
        // RESULT_TIMEOUT; zero or less starts no timer.
        if (timerDuration > 0) {
            mainTimer = new CountDownTimer(timerDuration * 1000, 250) {

                @Override
                public void onTick(long tick) {

                }

                @Override
                public void onFinish() {
                    setResultAndFinish(CardIOConstants.RESULT_TIMEOUT, null);
                }
            }.start();
        }

        // Secure mode
        secureMode = true;

        // set locale
        LocaleUtils.updateResources(this, locale);
        // Resources and locale are switched before any layout is inflated in initialize.
        LocaleUtils.updateLocale(this, locale);

        // Listens for "TIMEOUTACTION" broadcasts, which only senders holding the app's
        // SEND_TIMEOUT_SMS permission can deliver; from API 26 the flags form is used, and
        // onDestroy unregisters it.
        timeoutEventReceiver = new TimeoutEventReceiver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(timeoutEventReceiver, new IntentFilter("TIMEOUTACTION"), getApplication().getPackageName() + ".SEND_TIMEOUT_SMS", null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(timeoutEventReceiver, new IntentFilter("TIMEOUTACTION"), getApplication().getPackageName() + ".SEND_TIMEOUT_SMS", null);
        }

    }

    /**
     * Hide the action bar of the activity
     */
    public void showCameraScannerOverlay() {
        // Hides the framework action bar when there is one; with none present nothing happens.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void updateDetectionArea(Point centred, Point topLeft, int measuredWidth, int previewWidth, int displayWidth, int radius) {
        // Only the first call counts, so the area reflects the first layout pass. The horizontal
        // offset is half the width difference: 1080 measured and 810 preview give 135.
        if (this.detectionArea == null) {
            this.detectionArea = new DetectionArea(centred, topLeft, (float) (measuredWidth - previewWidth) / 2, radius);
            customFaceDetector.setDetectionArea(detectionArea);
            customFaceDetector.setCanvasWidth(measuredWidth);
            customFaceDetector.setDisplayWidth(previewWidth);
            customFaceDetector.setPreviewWidth(displayWidth);
        }
    }

    public void updateMask(boolean show) {
        // After capture the mask is left as it is.
        if (isCapturedSuccess) return;

        if (show) {
            livenessMask.setVisibility(View.VISIBLE);
            maskLayout.setVisibility(View.VISIBLE);
            instrBg.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps livenessMask's place in the layout while maskLayout is removed
            // entirely and the instruction background returns.
            livenessMask.setVisibility(View.INVISIBLE);
            maskLayout.setVisibility(View.GONE);
            instrBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clear cached images in memory
     */
    public void clearCachedImages() {
        // Bitmaps are recycled rather than nulled; the shot checks treat a recycled bitmap as
        // absent. The detector's captured-face state is cleared too, so both shots are taken
        // again.
        if (hasClosedEyesShot()) {
            closeEyesBitmap.recycle();
        }

        if (hasOpenEyesShot()) {
            openEyesBitmap.recycle();
        }

        customFaceDetector.clearCapturedFaceState();
    }

    /***
     * Encrypt the open-eyes and closed-eyes selfies and write them into one liveness file
     ***/
    public void combineTwoSelfies() throws SystemErrorException {
        // Two-blink mode needs both shots; single-blink mode needs at least one. Each mode fills
        // livenessFilePath and previewImg or throws MISSING_SELFIES.
        if (!IntegrateHKIDApi.isSelfie_blink_once_only()) {
            if (!hasClosedEyesShot() || !hasOpenEyesShot()) { // check is closeeyes photo and openeyes photo captured
                throw new SystemErrorException(com.telletro.utils.Error.MISSING_SELFIES);
            } else {
                // handle face upside down case (rotate selfies 180 degrees)
                boolean isFaceInPhoto1 = hasFace(closeEyesBitmap);
                boolean isFaceInPhoto2 = hasFace(openEyesBitmap);

                // Only when neither shot shows a face are both turned 180 degrees; one face found
                // leaves both as they are.
                if (!isFaceInPhoto1 && !isFaceInPhoto2) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(180);

                    closeEyesBitmap = Bitmap.createBitmap(closeEyesBitmap, 0, 0, closeEyesBitmap.getWidth(), closeEyesBitmap.getHeight(), matrix, true);
                    openEyesBitmap = Bitmap.createBitmap(openEyesBitmap, 0, 0, openEyesBitmap.getWidth(), openEyesBitmap.getHeight(), matrix, true);
                }

                // Both are encoded as full-quality JPEG and recycled after encoding, the open-eyes
                // one after being set as overlay thumbnail; previewImg gets a copy of the
                // open-eyes JPEG.
                ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                closeEyesBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream1);
                byte[] byteArray1 = stream1.toByteArray();
                closeEyesBitmap.recycle();
                openEyesBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream2);
                byte[] byteArray2 = stream2.toByteArray();
                previewImg = stream2.toByteArray();
                graphicOverlay.setThumbnail(openEyesBitmap);
                openEyesBitmap.recycle();

                // The constant is written in ByteBuffer's default big-endian order and ends up as
                // the last four bytes of the file.
                ByteBuffer buffer = ByteBuffer.allocate(4);
                buffer.putInt(0xAABBCCDD);
                byte[] indicator = buffer.array();

                // The open-eyes JPEG is tagged SELFIE1 and the closed-eyes JPEG SELFIE2; each
                // image is followed by its metadata and encrypted on its own under the RSAKeyAlias
                // asset.
                byte[] meta2 = CapturedDataHelper.buildMetadata(RawDataAttribute.SELFIE1.toString(), null, null).getBytes();
                byte[] encrypt2 = CapturedDataHelper.hybridEncrypt(getResources().getAssets(), ByteBuffer.wrap(new byte[byteArray2.length + meta2.length]).put(byteArray2).put(meta2).array(), RSAKeyAlias);

                byte[] meta1 = CapturedDataHelper.buildMetadata(RawDataAttribute.SELFIE2.toString(), null, null).getBytes();
                byte[] encrypt1 = CapturedDataHelper.hybridEncrypt(getResources().getAssets(), ByteBuffer.wrap(new byte[byteArray1.length + meta1.length]).put(byteArray1).put(meta1).array(), RSAKeyAlias);

                // Layout: closed-eyes block, open-eyes block, a 4-byte big-endian length of the
                // closed-eyes block, then the indicator. Blocks of 1000 and 1200 bytes give 2208
                // bytes with 1000 stored at offset 2200, so a reader splits the blocks at byte
                // 1000.
                ByteBuffer lengthBuffer = ByteBuffer.allocate(4);
                lengthBuffer.putInt(encrypt1.length);
                byte[] lengthArray = lengthBuffer.array();

                ByteBuffer combined = ByteBuffer.allocate(encrypt1.length + encrypt2.length + lengthArray.length + indicator.length);
                combined.put(encrypt1).put(encrypt2).put(lengthArray).put(indicator);

                byte[] combinedBytes = combined.array();

                // Stored as Live.jpg in the resolved directory; the path becomes the result's
                // liveness path.
                String file = writeToFile(combinedBytes, filePath, RawDataAttribute.SELFIE_ALL, "Live");

                livenessFilePath = file;
            }
        } else {
            // Single-blink mode throws only when neither shot is held.
            if (!hasClosedEyesShot() && !hasOpenEyesShot()) { // check is closeeyes photo or openeyes photo captured
                throw new SystemErrorException(com.telletro.utils.Error.MISSING_SELFIES);
            }

            // handle face upside down case (rotate selfies 180 degrees)
            boolean hasCloseShot = hasClosedEyesShot();
            boolean hasOpenShot = hasOpenEyesShot();
            // A missing shot counts as having a face, so only held shots are checked and each is
            // turned 180 degrees on its own when no face is found.
            boolean isFaceInPhoto1 = !hasCloseShot || hasFace(closeEyesBitmap);
            boolean isFaceInPhoto2 = !hasOpenShot || hasFace(openEyesBitmap);

            if (!isFaceInPhoto1) {
                Matrix matrix = new Matrix();
                matrix.postRotate(180);

                closeEyesBitmap = Bitmap.createBitmap(closeEyesBitmap, 0, 0, closeEyesBitmap.getWidth(), closeEyesBitmap.getHeight(), matrix, true);
            }

            if (!isFaceInPhoto2) {
                Matrix matrix = new Matrix();
                matrix.postRotate(180);

                openEyesBitmap = Bitmap.createBitmap(openEyesBitmap, 0, 0, openEyesBitmap.getWidth(), openEyesBitmap.getHeight(), matrix, true);
            }

            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
            // A missing shot leaves its stream empty, so its image part is zero bytes and its
            // encrypted block holds only metadata; previewImg is empty when the open-eyes shot is
            // missing.
            if (hasCloseShot) {
                closeEyesBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream1);
                closeEyesBitmap.recycle();
            }
            byte[] byteArray1 = stream1.toByteArray();
            if (hasOpenShot) {
                openEyesBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream2);
                graphicOverlay.setThumbnail(openEyesBitmap);
                openEyesBitmap.recycle();
            }
            byte[] byteArray2 = stream2.toByteArray();
            previewImg = stream2.toByteArray();

            // Packed exactly as in two-blink mode, so readers need not know which mode ran.
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.putInt(0xAABBCCDD);
            byte[] indicator = buffer.array();

            byte[] meta2 = CapturedDataHelper.buildMetadata(RawDataAttribute.SELFIE1.toString(), null, null).getBytes();
            byte[] encrypt2 = CapturedDataHelper.hybridEncrypt(getResources().getAssets(), ByteBuffer.wrap(new byte[byteArray2.length + meta2.length]).put(byteArray2).put(meta2).array(), RSAKeyAlias);

            byte[] meta1 = CapturedDataHelper.buildMetadata(RawDataAttribute.SELFIE2.toString(), null, null).getBytes();
            byte[] encrypt1 = CapturedDataHelper.hybridEncrypt(getResources().getAssets(), ByteBuffer.wrap(new byte[byteArray1.length + meta1.length]).put(byteArray1).put(meta1).array(), RSAKeyAlias);

            ByteBuffer lengthBuffer = ByteBuffer.allocate(4);
            lengthBuffer.putInt(encrypt1.length);
            byte[] lengthArray = lengthBuffer.array();

            ByteBuffer combined = ByteBuffer.allocate(encrypt1.length + encrypt2.length + lengthArray.length + indicator.length);
            combined.put(encrypt1).put(encrypt2).put(lengthArray).put(indicator);

            byte[] combinedBytes = combined.array();

            String file = writeToFile(combinedBytes, filePath, RawDataAttribute.SELFIE_ALL, "Live");

            livenessFilePath = file;
        }
    }

    /**
     * Delete the selfie image from file system
     */
    public void deleteFileClearImg() {
        // rotatedBitmap is released and the thumbnail cleared only when it is set; the output file
        // is removed when it exists.
        if (rotatedBitmap != null) {
            rotatedBitmap.recycle();
            rotatedBitmap = null;
            graphicOverlay.setThumbnail(null);
        }

        if (livenessFilePath != null) {
            File file = new File(livenessFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Finalize the process if all the data capture conditions are justified
     */
    public void finishDetection() {
        // Combines the selfies and, while showPreview is false, takes a still picture handed to
        // CameraPic; a SystemErrorException, such as MISSING_SELFIES, ends with
        // RESULT_SYSTEM_ERROR and the error's code and message.
        try {
            combineTwoSelfies();

            if (!showPreview) {
                CameraPic mPicture = new CameraPic(this);
                cameraSource.takePicture(null, mPicture);
            }
        } catch (SystemErrorException e) {
            Intent i = new Intent();
            i.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, i);
        }
    }

    /**
     * Check if captured closed-eyes-selfie is not null
     *
     * @return A boolean value
     */
    public boolean hasClosedEyesShot() {
        // A recycled bitmap counts as absent, which is what lets recycling act as clearing
        // throughout.
        return closeEyesBitmap != null && !closeEyesBitmap.isRecycled();
    }

    /**
     * Check if captured open-eyes-selfie is not null
     *
     * @return A boolean value
     */
    public boolean hasOpenEyesShot() {
        // Same rule as the closed-eyes check.
        return openEyesBitmap != null && !openEyesBitmap.isRecycled();
    }

    public void noGravitySensorAndQuit() {
        // Both sensor checks in initialize may call this; only the first call sets a result.
        if (!terminateActivity) {
            terminateActivity = true;
            setResultAndFinish(CardIOConstants.RESULT_NO_GRAVITY_SENSOR, null);
        }
    }

    /**
     * Enters AWAIT first, so detector reports are ignored while the alert is up, and every
     * confirming path returns to EYES_OUTSIDE_THE_CIRCLES to restart. With verificationCallback
     * the host gets an AlertDialog.Builder or a Dialog plus a LivenessAlertAction whose proceed
     * listener restarts; otherwise a built-in dialog is shown.
     */
    public void alertAction(LivenessAlertAction.AlertType alertType) {
        capturingStatus.updateStatus(LivenessStatus.AWAIT);

        // Custom View
        if (verificationCallback != null) {

            int theme = android.R.style.Theme_Black_NoTitleBar;

            // Full-screen theme and cutout flags match those of the activity window.
            if (IntegrateHKIDApi.isFullScreen()) {
                theme = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
            }

            final Dialog customAlert = new Dialog(LivenessActivity.this, theme);

            // Not cancellable, so the alert closes only through its confirm action.
            customAlert.setCancelable(false);

            if (IntegrateHKIDApi.isFullScreen()) {
                if (Build.VERSION.SDK_INT >= 28) {
                    customAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    customAlert.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
            }

            final LivenessAlertAction alertAction = new LivenessAlertAction();

            alertAction.setAlertType(alertType);

            alertAction.setOnAlertListener(new LivenessAlertAction.OnAlertListener() {

                @Override
                public void onProceedConfirm() {
                    capturingStatus.updateStatus(LivenessStatus.EYES_OUTSIDE_THE_CIRCLES);
                    customAlert.dismiss();
                }
            });

            if (defaultDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LivenessActivity.this);

                verificationCallback.onLivenessDefaultAlert(builder, alertAction);
            } else {
                verificationCallback.onLivenessCustomAlert(customAlert, alertAction);
            }
        } else { // Default view

            if (defaultDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LivenessActivity.this);

                String instruction = alertType == LivenessAlertAction.AlertType.earlier ? LocalizedManager.getString(UI_LIVENESS_BLINK_EARLIER_INSTR) : LocalizedManager.getString(UI_LIVENESS_BLINK_SLOWER_INSTR);

                builder.setMessage(instruction);
                builder.setCancelable(false);

                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        capturingStatus.updateStatus(LivenessStatus.EYES_OUTSIDE_THE_CIRCLES);
                        dialog.dismiss();
                    }
                });
                Dialog alert = builder.create();

                alert.setCancelable(false);
                alert.show();
            } else {
                final Dialog customAlert = new Dialog(LivenessActivity.this, android.R.style.Theme_Black_NoTitleBar);

                customAlert.setContentView(R.layout.tlk_liveness_alert);
                customAlert.setCancelable(false);

                TextView header = customAlert.findViewById(R.id.tlk_liveness_alert_header);

                if (header != null) {
                    header.setText(LocalizedManager.getString(UI_LIVENESS_BLINK_EARLIER_HEADER));
                }

                TextView instr = customAlert.findViewById(R.id.tlk_liveness_alert_instr);

                if (instr != null) {
                    String instruction = alertType == LivenessAlertAction.AlertType.earlier ? LocalizedManager.getString(UI_LIVENESS_BLINK_EARLIER_INSTR) : LocalizedManager.getString(UI_LIVENESS_BLINK_SLOWER_INSTR);
                    instr.setText(instruction);
                }

                Button confirmBtn = customAlert.findViewById(R.id.tlk_liveness_alert_confirm);
                confirmBtn.setText(LocalizedManager.getString(UI_BTN_MSG_OK));

                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        capturingStatus.updateStatus(LivenessStatus.EYES_OUTSIDE_THE_CIRCLES);
                        customAlert.dismiss();
                    }
                });

                // With cancelling disabled this listener rarely runs, but it restarts the flow the
                // same way as the button.
                customAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        capturingStatus.updateStatus(LivenessStatus.EYES_OUTSIDE_THE_CIRCLES);
                        customAlert.dismiss();
                    }
                });

                customAlert.show();
            }
        }
    }

    /**
     * Pauses capture through onPause; if IntegrateHKIDApi.isDefaultDialog() is true it finishes at
     * once with RESULT_CANCELED, otherwise it asks first. Confirming finishes with
     * RESULT_CANCELED; declining calls onResume to restart camera, sensors and display listener.
     */
    public void cancelAction() {
        if (languageTTSHelper != null) {
            languageTTSHelper.stop();
        }

        onPause();

        if (IntegrateHKIDApi.isDefaultDialog()) {
            setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
        } else {
            int theme = android.R.style.Theme_Black_NoTitleBar;

            if (IntegrateHKIDApi.isFullScreen()) {
                theme = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
            }

            final Dialog cancelDialog = new Dialog(LivenessActivity.this, theme);

            if (IntegrateHKIDApi.isFullScreen()) {
                if (Build.VERSION.SDK_INT >= 28) {
                    cancelDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    cancelDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
            }

            cancelDialog.setCancelable(false);

            CancelAction cancelAction = new CancelAction();
            cancelAction.setOrientation(CancelAction.Orientation.portrait);

            cancelAction.setOnCancelListener(new CancelAction.OnCancelListener() {
                @Override
                public void onCancelConfirm() {
                    setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
                    cancelDialog.dismiss();
                }

                @Override
                public void onCancelDenied() {
                    onResume();
                    cancelDialog.dismiss();
                }
            });

            //For custom cancel view
            if (verificationCallback != null) {
                // The host shows its own cancel view using cancelDialog and the CancelAction
                // listener; otherwise the built-in page below is used.
                verificationCallback.onCancel(cancelDialog, cancelAction);
            } else { //default android view
                final Dialog customDialog = new Dialog(LivenessActivity.this, android.R.style.Theme_Black_NoTitleBar);

                customDialog.setContentView(R.layout.tlk_cancel_page);
                customDialog.setCancelable(false);

                TextView cancelInstr = customDialog.findViewById(R.id.tlk_cancel_instr);

                if (cancelInstr != null) {
                    cancelInstr.setText(LocalizedManager.getString(UI_CANCEL_INSTR));
                }

                if (customDialog.getWindow() != null) {
                    // A dialog has its own window, so FLAG_SECURE is set on it as well.
                    customDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }

                Button imgBg1 = customDialog.findViewById(R.id.tlk_cancel_confirm);
                imgBg1.setText(LocalizedManager.getString(UI_BTN_MSG_YES));
                imgBg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled on the first tap so a double tap cannot run the action twice.
                        imgBg1.setClickable(false);
                        setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
                        customDialog.dismiss();
                    }
                });

                Button imgBg2 = customDialog.findViewById(R.id.tlk_cancel_denied);
                imgBg2.setText(LocalizedManager.getString(UI_BTN_MSG_NO));
                imgBg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled on the first tap so a double tap cannot call onResume twice.
                        imgBg2.setClickable(false);

                        onResume();
                        customDialog.dismiss();
                    }
                });

                customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onResume();
                        customDialog.dismiss();
                    }
                });

                customDialog.show();
            }
        }
    }
}
