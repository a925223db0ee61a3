/*
 * Runs a camera card-capture screen. onCreate reads a ScanState from the intent, copies its
 * fields, may start a timeout timer, checks the manifest and camera permission, and calls the
 * base-class camera handlers. showCameraScannerOverlay then creates the CardFrameScanner and
 * builds the views. onResume restarts the preview and registers sensors, and onSensorChanged
 * averages pitch and roll to gate capture by tilt and to place a gravity indicator. onCardDetected
 * caches the image in CardContentCache, gives voice, visual and vibration feedback, and finishes
 * with RESULT_OK once speech ends or a delay passes; setResultAndFinish adds the card type to
 * results when configured.
 */
package com.telletro.card.scan.card2003FV;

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
import com.telletro.card.utils.Logger;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.Error;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.SystemErrorException;

import app.model.ScanState;

import card.capture.CardContentCache;
import card.capture.CardFrameScanner;
import card.capture.CardGuideOverlay;
import app.capture.ScanTimeoutTimer;

import app.common.ErrorIntents;

public class Card2003FvCardIOActivity extends AbstractCardIOActivity {

    public final String logTag = Card2003FvCardIOActivity.class.getSimpleName();

    // UI
    public FrameLayout rootLayout;
    public RelativeLayout bottomContainer;
    /**
     * Last angle given to updateGuideFrame; updateLayout saves it before onFirstFrame resets the
     * guide to 0, then applies it again.
     */
    public int rotationAngle;

    public LinearLayout customOverlayLayout;

    /**
     * Set only when the config has a positive timeout and its mirrored flag is true; onDestroy
     * cancels it.
     */
    public CountDownTimer timeoutTimer;
    /**
     * Quarter turn currently applied to the guide; doOrientationChange compares against it so that
     * repeated sensor angles within the same band cause no update.
     */
    public int currentRotation;

    /**
     * Starts as an empty Rect in showCameraScannerOverlay and is replaced in updateGuideFrame;
     * onSensorChanged uses its width for the indicator radius and onCardDetected uses its right
     * edge for the preview scale.
     */
    public Rect guideFrame;
    public boolean noCamera = false;
    /**
     * Code passed to the scanner: 1 for 0°, 4 for 90°, 2 for 180° and 3 for 270°; onCardDetected
     * treats 1 and 2 as one group for scaling.
     */
    public int deviceOrientation;
    /**
     * Guards onFirstCardDetected so that only the first image it receives is cached.
     */
    public boolean firstCardCaptured = false;
    /**
     * Taken from the config's locked flag; when true, setResultAndFinish adds cardType to every
     * non-null result intent.
     */
    public boolean includeCardType = false;

    // Maximum pitch and roll accepted as a valid capturing angle.
    public int tiltLimit = 0;
    /**
     * Default reported type, replaced through setCardType.
     */
    public String cardType = "2003";

    /**
     * Taken from the config's orientation field; onFirstCardDetected picks a cache key by
     * comparing it with 200 and 700.
     */
    public int captureMode;
    public RawDataAttribute cardAttribute;

    /**
     * Vibrator pattern in milliseconds, alternating off and on from a start delay: no delay, 70
     * on, 10 off, 40 on.
     */
    public static final long[] VIBRATION_PATTERN = new long[] { 0L, 70L, 10L, 40L };

    /**
     * Created in showCameraScannerOverlay, enabled in onResume and disabled in onPause and
     * onDestroy.
     */
    public OrientationListener orientationListener;

    /**
     * Indicator position from onSensorChanged, clamped to a circle; X is negated when passed to
     * the overlay.
     */
    public float gravityX, gravityY;

    /**
     * setResultAndFinish does not return from this method, so after a config error the manifest
     * check and camera setup below still run.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        SdkHelper.applyTheme(this, getIntent().getBooleanExtra("com.telletro.card.keepApplicationTheme", false));

        // The config is a parcelable stored inside a Bundle extra under the same key as the Bundle
        // itself.
        if (intent.hasExtra("com.tlk.card.capture.config")) {
            ScanState state = intent.getBundleExtra("com.tlk.card.capture.config").getParcelable(
                    "com.tlk.card.capture.config");
            if (state == null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("tlk.card.error",
                        Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, returnIntent);
            } else {
                // ScanState fields map to differently named fields here: orientation to
                // captureMode, locked to includeCardType, rotation to tiltLimit, quality to
                // timeout seconds, and mirrored to whether the timer runs.
                captureMode = state.orientation;
                includeCardType = state.locked;
                tiltLimit = state.rotation;
                cardAttribute = state.frontAttribute;

                int timeoutSeconds = state.quality;
                boolean isHidden = state.mirrored;

                // Both conditions are needed; for example, quality 30 with mirrored true starts a
                // 30000 ms timer, while quality 30 with mirrored false starts none.
                if (timeoutSeconds > 0 && isHidden) {
                    ScanTimeoutTimer serviceItem = new ScanTimeoutTimer(this, timeoutSeconds * 1000);
                    timeoutTimer = serviceItem.start();
                }
            }
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("tlk.card.error",
                    Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, returnIntent);
        }

        // A non-null message from Util.manifestHasConfigChange for the resolved activity aborts
        // creation with a RuntimeException instead of a result code.
        final String manifestError = Util.manifestHasConfigChange(
                getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY),
                AbstractCardIOActivity.class);
        if (manifestError != null) {
            throw new RuntimeException(manifestError);
        }

        // Restores the flag saved in onSaveInstanceState, so a recreated activity that is still
        // waiting for permission skips the permission check below and the work in onResume.
        if (savedInstanceState != null) {
            waitingForPermission = savedInstanceState.getBoolean("com.telletro.card.waitingForPermission");
        }

        // With no camera, no scanner is built, and onActivityResult then forwards any result for
        // request code 10 unchanged.
        if (intent.getBooleanExtra("com.telletro.card.noCamera", false) || !CardScanner.processorSupported()) {
            noCamera = true;
        } else {
            try {
                // Runtime permissions start at API 23, so older devices go straight to the camera
                // handlers.
                if (Build.VERSION.SDK_INT < 23) {
                    Logger.debug(getClass(), "android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M");
                    Logger.debug(getClass(), "checkCamera;android23AndAboveHandleCamera");
                    checkCamera();
                    android22AndBelowHandleCamera();
                } else {
                    // A denied permission finishes at once with RESULT_PERMISSION_DENIED; nothing
                    // here asks the user for it.
                    if (!waitingForPermission) {
                        int hasPermission = checkSelfPermission(Manifest.permission.CAMERA);
                        if (hasPermission == PackageManager.PERMISSION_DENIED) {
                            Logger.debug(getClass(), "waitingForPermission:::CardIOConstants.RESULT_PERMISSION_DENIED");
                            setResultAndFinish(CardIOConstants.RESULT_PERMISSION_DENIED, null);
                        } else {
                            Logger.debug(getClass(), "waitingForPermission;android23AndAboveHandleCamera");
                            checkCamera();
                            android23AndAboveHandleCamera();
                        }
                    }
                }

            } catch (Exception e) {
                Logger.debug(Card2003FvCardIOActivity.class, "handleGeneralExceptionError" + e);
                // Any exception from the camera setup, including one from the inherited handlers,
                // ends up in handleGeneralExceptionError.
                handleGeneralExceptionError(e);
            }
        }

    }

    /**
     * The overlay torch indicator changes only when preview and overlay exist and the scanner
     * accepts the torch mode. If either is missing, the scanner call is skipped by
     * short-circuit.
     */
    public final void setFlashOn(boolean b) {
        // onPause and onDestroy call this with false. onDestroy nulls overlay first, so at that
        // point the scanner is never asked to change the torch.
        boolean success = mPreview != null && overlay != null && mCardScanner.setFlashOn(b, "torch");
        Logger.debug(Card2003FvCardIOActivity.class, "setFlashOn:mPreview:" + (mPreview != null));
        Logger.debug(Card2003FvCardIOActivity.class, "setFlashOn:overlay:" + (overlay != null));
        Logger.debug(Card2003FvCardIOActivity.class,
                "setFlashOn:mCardScanner.setFlashOn(b, Camera.Parameters.FLASH_MODE_TORCH):"
                        + success);
        if (success) {
            overlay.setTorchOn(b);
        }
    }

    /**
     * Resumes scanning on the preview surface and shows the bottom bar on success, then registers
     * this activity for accelerometer and magnetic-field updates at game rate. The sensors are
     * registered even when resuming fails, and the return value reflects only resumeScanning.
     * Errors thrown here are mapped to result codes in onResume.
     */
    public final boolean restartPreview() throws SystemErrorException {
        Logger.debug(Card2003FvCardIOActivity.class, "restartPreview");

        assert mPreview != null;
        boolean success = mCardScanner.resumeScanning(mPreview.getSurfaceHolder());
        Logger.debug(Card2003FvCardIOActivity.class, "restartPreview:success" + success);
        if (success) {
            bottomContainer.setVisibility(View.VISIBLE);
        }

        mSensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            Logger.debug(Card2003FvCardIOActivity.class,
                    "restartPreview:mSensorManager:CANNOT_INITIALIZE_SENSOR_MANAGER");
            throw new SystemErrorException(Error.CANNOT_INITIALIZE_SENSOR_MANAGER);
        }
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Either sensor being absent raises NO_GYROSCOPE_SENSOR, which onResume turns into
        // RESULT_NO_GRAVITY_SENSOR.
        if (accelerometer == null || magnetic == null) {
            Logger.debug(Card2003FvCardIOActivity.class, "restartPreview:mSensorManager:NO_GYROSCOPE_SENSOR");

            Logger.debug(Card2003FvCardIOActivity.class,
                    "NO_GYROSCOPE_SENSOR:accelerometer :" + (accelerometer == null));
            Logger.debug(Card2003FvCardIOActivity.class,
                    "NO_GYROSCOPE_SENSOR:magnetic :" + (magnetic == null));
            throw new SystemErrorException(Error.NO_GYROSCOPE_SENSOR);
        } else {
            mSensorManager.registerListener(this, accelerometer,
                    android.hardware.SensorManager.SENSOR_DELAY_GAME);
            mSensorManager
                    .registerListener(this, magnetic, SensorManager.SENSOR_DELAY_GAME);
        }

        return success;
    }

    /**
     * Stacks the preview, the guide overlay and the inflated portrait layout in one frame, adds an
     * optional custom overlay layout from the intent, and sets the root as content view. It
     * reports the initial INVALID_ANGLE status, derived from the configured attribute, to the
     * callback before and again after the view is set. It needs mCardScanner to exist for the
     * preview size.
     */
    public final void buildLayout() {
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout previewFrame = new FrameLayout(this);
        // The preview frame's layout rules refer to id 2, which is given to bottomContainer
        // further down.
        previewFrame.setId(1);
        // The preview is sized from the scanner's preview dimensions, which is why
        // showCameraScannerOverlay creates and prepares the scanner before calling this.
        mPreview = new Preview(this, null, this, mCardScanner.mPreviewWidth,
                mCardScanner.mPreviewHeight);
        mPreview.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP));
        previewFrame.addView(mPreview);

        try {

            overlay = new CardGuideOverlay(this);
            // The overlay draws its own UI only when no verification callback is present.
            overlay.setDisplayUI(verificationCallback == null);
            CardCaptureStatus.CaptureType type = CardCaptureStatus.CaptureType.FRONT;
            // An attribute not listed keeps the FRONT type.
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
                case CARD_FRONT:
                    type = CardCaptureStatus.CaptureType.FRONT;
            }

            CardCaptureStatus cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, type) ;
            if (verificationCallback != null) {
                verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
            }

            overlay.setCardCaptureStatus(cardCaptureStatus);
        } catch (SystemErrorException e) {
            Logger.debug(Card2003FvCardIOActivity.class, "updateCaptureType:SystemErrorException" + e);
            Intent returnIntent = new Intent();
            ErrorIntents.putError(e, returnIntent,  "tlk.card.error");
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, returnIntent);
            return;
        }
        overlay.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Intent intent = getIntent();
        if (intent != null) {
            // An extra of 0 counts as unset and gives green; any other value is made fully opaque
            // by forcing the alpha byte, so 0x00FF00 becomes 0xFF00FF00.
            int guideColor = intent.getIntExtra("com.telletro.card.guideColor", 0);
            if (guideColor != 0) {
                overlay.setGuideColor((guideColor | 0xff000000));
            } else {
                overlay.setGuideColor(Color.GREEN);
            }
            // The overlay's default instructions stay unless the intent supplies text.
            String instruction = intent.getStringExtra("com.telletro.card.scanInstructions");
            if (instruction != null) {
                overlay.setScanInstructions(instruction);
            }
        }
        previewFrame.addView(overlay);
        LayoutInflater inflater2 = LayoutInflater.from(this); 
        View tiltContainer = inflater2.inflate(R.layout.tlk_card_capturing_page_portrait, null);
        previewFrame.addView(tiltContainer);

        RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        previewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        previewLayoutParams.addRule(RelativeLayout.ABOVE, 2);
        rootLayout.addView(previewFrame, previewLayoutParams);
        bottomContainer = new RelativeLayout(this);
        bottomContainer.setGravity(Gravity.BOTTOM);

        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        previewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomContainer.setLayoutParams(containerLayoutParams);
        bottomContainer.setId(2);
        bottomContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Converts 15 dp to pixels with rounding; at density 2.0, 15 × 2.0 + 0.5 = 30.5, which
        // truncates to 30 px.
        final int bottomMargin = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        btnLayoutParams.setMargins(0, bottomMargin, 0, bottomMargin);

        if (getIntent() != null) {
            // remove any overlay that was already built
            if (customOverlayLayout != null) {
                rootLayout.removeView(customOverlayLayout);
                customOverlayLayout = null;
            }

            // -1 means no custom layout. Otherwise the layout is inflated into a full-size
            // LinearLayout on top of the preview, which rotateCustomOverlay later turns.
            int layoutId = getIntent().getIntExtra("com.telletro.card.scanOverlayLayoutId", -1);
            if (layoutId != -1) {
                customOverlayLayout = new LinearLayout(this);
                customOverlayLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                getLayoutInflater().inflate(layoutId, customOverlayLayout);

                rootLayout.addView(customOverlayLayout);
            }
        }

        // This goes through the overridden setContentView below, which also hands view geometry to
        // the verification callback.
        setContentView(rootLayout);
        
        // A second mapping and status report after the view is set, so the callback receives
        // INVALID_ANGLE twice per build.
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
            case CARD_FRONT:
                type = CardCaptureStatus.CaptureType.FRONT;
        }

        CardCaptureStatus cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, type) ;
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
        }

        overlay.setCardCaptureStatus(cardCaptureStatus);
    }

    /**
     * Null intents pass through without a card type, for example on permission denial or cancel.
     */
    @Override
    public final void setResultAndFinish(int resultCode, Intent intent) {

        if (intent != null && includeCardType) {
            intent.putExtra("com.tlk.wintone.card.type", cardType);
        }
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Stops orientation events, torch, scanning, sensor updates and speech. onResume undoes this
     * through restartPreview, and the cancel dialog flow calls this method directly.
     */
    @Override
    public final void onPause() {
        super.onPause();

        if (orientationListener != null) {
            orientationListener.disable();
        }
        setFlashOn(false);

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

    /**
     * For request code 10, card-info and canceled results, or any result when there is no camera,
     * are returned to the caller. Otherwise the bottom bar is shown again and this screen stays
     * open.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == CardIOConstants.RESULT_CARD_INFO
                    || resultCode == CardIOConstants.RESULT_ENTRY_CANCELED
                    || noCamera) {
                setResultAndFinish(resultCode, data);
            } else {
                if (bottomContainer != null) {
                    bottomContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Pairs with the restore in onCreate so that a pending permission wait survives recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("com.telletro.card.waitingForPermission", waitingForPermission);

    }

    /**
     * Nulls the overlay before turning the torch off, which makes setFlashOn skip the scanner,
     * then ends scanning and cancels any timeout timer before the base class teardown.
     */
    @Override
    public final void onDestroy() {
        overlay  = null;
        if (orientationListener != null) {
            orientationListener.disable();
        }
        setFlashOn(false);
        if (mCardScanner != null) {
            mCardScanner.endScanning();
            mCardScanner = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onEdgeUpdate(DetectionInfo info) {
        overlay.setDetectionInfo(info);
    }

    /**
     * Keeps the latest detection for the base class and forces the overlay to redraw with it.
     */
    @Override
    public final void updateDetectionInfo(DetectionInfo detectionInfo) {
        this.detectionInfo = detectionInfo;
        overlay.setDetectionInfo(detectionInfo);
        overlay.invalidate();
    }

    /**
     * Asks the scanner for the guide rectangle in surface coordinates and shifts it down by the
     * surface's top offset; for example, a frame top of 300 over a surface at top 120 becomes 420.
     * With no surface view it returns early, leaving guideFrame and currentRotation unchanged
     * while rotationAngle is still updated.
     */
    public final void updateGuideFrame(int rotationAngle) {
        this.rotationAngle = rotationAngle;
        View mSurfaceView = mPreview.getSurfaceView();
        if (mSurfaceView == null) {
            return;
        }
        guideFrame = mCardScanner.getGuideFrame(mSurfaceView.getWidth(),
                mSurfaceView.getHeight());

        guideFrame.top += mSurfaceView.getTop();
        guideFrame.bottom += mSurfaceView.getTop();

        overlay.setGuideAndRotation(guideFrame, rotationAngle);

        currentRotation = rotationAngle;
    }

    /**
     * Handles rotating the views when the device is rotated.
     */
    @Override
    public final void doOrientationChange(int rotation) {
        if (rotation >= 0) {
            int newRotation;
            int newTransformedRotation = -1;

            if (mCardScanner != null) {
                // Adds the scanner's offset and wraps values above 360; for example, 350 + 30 =
                // 380 becomes 20. A sum of exactly 360 is not wrapped and falls into the 0°
                // branch.
                newRotation = rotation + mCardScanner.getRotationalOffset();
                if (newRotation > 360) {
                    newRotation = newRotation - 360;
                }
                // Angles within 15° of upright snap to 0 with code 1. 75–105 gives 90, 165–195
                // gives 180 and 255–285 gives 270; angles between those bands leave the value at
                // -1, so nothing changes. For example, 100 becomes 90 with code 4, while 130 is
                // ignored.
                if (newRotation >= 15 && newRotation <= 345) {
                    if (newRotation > 75 && newRotation < 105) {
                        newTransformedRotation = 90;
                        deviceOrientation = 4;
                    } else if (newRotation > 165 && newRotation < 195) {
                        newTransformedRotation = 180;
                        deviceOrientation = 2;
                    } else if (newRotation > 255 && newRotation < 285) {
                        newTransformedRotation = 270;
                        deviceOrientation = 3;
                    }
                } else {
                    newTransformedRotation = 0;
                    deviceOrientation = 1;
                }

                if (newTransformedRotation >= 0 && newTransformedRotation != currentRotation) {
                    mCardScanner.setDeviceOrientation(deviceOrientation);

                    int rotationAngle = newTransformedRotation;
                    updateGuideFrame(rotationAngle);
                    // The guide gets the raw quarter turn while the custom overlay is turned the
                    // other way for 90 and 270; 0 and 180 are the same in both directions.
                    if (rotationAngle == 90) {
                        rotationAngle = 270;
                    } else if (rotationAngle == 270) {
                        rotationAngle = 90;
                    }
                    rotateCustomOverlay(rotationAngle);

                }
            }
        }
    }

    /**
     * A zero-length RotateAnimation with fill-after leaves the view drawn rotated about its centre
     * without changing its layout bounds. The pivot uses integer division, so a width of 1081
     * gives 540.
     */
    public final void rotateCustomOverlay(float rotationAngle) {
        if (customOverlayLayout != null) {
            float pivotX = customOverlayLayout.getWidth() / 2;
            float pivotY = customOverlayLayout.getHeight() / 2;
            
            Animation animation = new RotateAnimation(0, rotationAngle, pivotX, pivotY);

            animation.setDuration(0);
            animation.setRepeatCount(0);
            animation.setFillAfter(true);
            customOverlayLayout.setAnimation(animation);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While a permission request is pending, the window flags, orientation lock and preview
        // restart all wait for a later resume.
        if (!waitingForPermission) {
            Util.logNativeMemoryStats();
            // FLAG_SECURE blocks screenshots of the card.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            //Lock the screen to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (orientationListener != null) {
                orientationListener.enable();
            }

            try {
                // If the scanner or preview does not exist yet, restartPreview is skipped by
                // short-circuit and only the torch is turned off. A false return from
                // restartPreview finishes with CANNOT_START_CARD_CAMERA_PREVIEW.
                if (mCardScanner == null || mPreview == null || restartPreview()) {
                    setFlashOn(false);
                } else {
                    Logger.debug(getClass(),
                            "!restartPreview():" + Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("tlk.card.error",
                            Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
                    setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, returnIntent);
                }
            } catch (SystemErrorException e) {
                Logger.debug(Card2003FvCardIOActivity.class, "restartPreview:SystemErrorException:" + e);
                Log.d(logTag, e.getError().getCodeAndMessage());
                // A missing sensor gets its own result code with no intent; any other
                // SystemErrorException is written into the result intent as a system error.
                if (e.getError() == Error.NO_GYROSCOPE_SENSOR) {
                    Logger.debug(Card2003FvCardIOActivity.class,
                            "restartPreview:SystemErrorException:RESULT_NO_GRAVITY_SENSOR");
                    setResultAndFinish(CardIOConstants.RESULT_NO_GRAVITY_SENSOR, null);
                } else {
                    Logger.debug(Card2003FvCardIOActivity.class,
                            "restartPreview:SystemErrorException:RESULT_SYSTEM_ERROR");
                    Intent returnIntent = new Intent();
                    ErrorIntents.putError(e, returnIntent,  "tlk.card.error");
                    setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, returnIntent);
                }
            }
            // Feeds the stored quarter turn back through doOrientationChange; after the scanner
            // offset is added, the guide updates only if this lands in a different band.
            doOrientationChange(currentRotation);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * After the base handler runs, averages the base-class pitch and roll sample lists, moves the
     * gravity indicator and decides whether the current tilt allows capture. It pushes that
     * decision to both the scanner and the overlay on every event.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);
        float avgPitch = 0, avgRoll = 0;
        boolean valid = false;
        //Get the average pitch and roll to avoid very fast value changes
        for (int i = 0; i < pitches.size(); i++) {
            avgPitch += pitches.get(i);
            avgRoll += rolls.get(i);
        }

        avgPitch = avgPitch / pitches.size();
        avgRoll = avgRoll / rolls.size();

        // Pixel factor per unit of tilt; at density 3.0 the factor is 2, so an average pitch of 10
        // puts the indicator 20 px off centre.
        float inchSize = getResources().getDisplayMetrics().density / 1.5f;

        float xcenter = avgPitch * inchSize;
        float ycenter = avgRoll * inchSize;

        // The indicator stays inside a circle whose radius is 16.5% of the guide width, for
        // example 148.5 px for a 900 px guide. Outside that circle it moves to the intersection
        // returned for the line from the origin towards (2·pitch, 2·roll); a null intersection
        // keeps the unclamped point.
        if (isOutOfCircle(xcenter, ycenter, 0, 0, guideFrame.width() * 0.165f)) {
            float[] out = getCircleLineIntersectionPoint(0, 0, 2 * avgPitch, 2 * avgRoll, 0, 0, (guideFrame.width() * 0.165f));
            if (out != null) {
                xcenter = out[0];
                ycenter = out[1];
            }
        }
        gravityX = xcenter;
        gravityY = ycenter;
        // Pitch beyond tiltLimit always fails. For CARD_FRONT_FLASH with a non-zero TD value, roll
        // must lie strictly between td and td + 1, so td 20 accepts 20.5 but not 21. Otherwise
        // roll must be within ±tiltLimit, inclusive.
        if (Math.abs(avgPitch) > tiltLimit) {
            valid = false;
        } else if(configuration.frontAttribute == RawDataAttribute.CARD_FRONT_FLASH && deviceProfileHelper.getTDValue() != 0){
            if(avgRoll > deviceProfileHelper.getTDValue() && avgRoll < deviceProfileHelper.getTDValue() + 1){
                valid = true;
            }else{
                valid = false;
            }
        } else if (Math.abs(avgRoll) > tiltLimit) {
            valid = false;
        } else {
            valid = true;
        }

        // A configured CARD_FRONT attribute or a cropped config accepts any tilt, overriding the
        // checks above.
        if (cardAttribute == RawDataAttribute.CARD_FRONT || configuration.cropped) {
            valid = true;
        }

        overlay.updateInstruction(valid);
        mCardScanner.setValidRangeOfCapturingAngle(valid);
        if (overlay != null) {
            overlay.setValidCapturingAngle(valid);
            // X is negated here, so the overlay draws the indicator mirrored horizontally relative
            // to the computed pitch.
            overlay.setGravityValues(-gravityX, gravityY);
            overlay.invalidate();
        }
    }

    /**
     * Once speech is ready, queues a prompt for the two front attributes and stays silent for the
     * others; nothing is queued if the activity is already finishing.
     */
    @Override
    public final void onTtsInitSuccess() {
        super.onTtsInitSuccess();
        if (!isFinishing()) {
            setVoLanguage();
            switch (configuration.frontAttribute) {
                case CARD_FRONT:
                    languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2003FV_FRONT_CARD));
                    break;
                case CARD_FRONT_FLASH:
                    languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2003FV_FRONT_FLASH_CARD));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gives the overlay the surface bounds, resets the scanner orientation code to upright and the
     * guide to 0°, and clears the edge display with an empty detection.
     */
    @Override
    public final void onFirstFrame() {
        View surfaceView = mPreview.getSurfaceView();
        if (overlay != null) {
            overlay.setCameraPreviewRect(new Rect(surfaceView.getLeft(),
                    surfaceView.getTop(), surfaceView.getRight(),
                    surfaceView.getBottom()));
        }
        deviceOrientation = 1;
        updateGuideFrame(0);
        onEdgeUpdate(new DetectionInfo());
    }

    @Override
    public final void updateLayout() {
        int storedRotation = rotationAngle;
        onFirstFrame();
        updateGuideFrame(storedRotation);
    }

    @Override
    public final String getInstruction() {
        return overlay.getScanInstructions();
    }

    /**
     * Scales the triangle drawable to 55 px wide while keeping its aspect ratio; for example,
     * 110×80 becomes 55×40 with integer division. Because the scaled bitmap is recycled right
     * after setTriangle, anything that keeps a reference to it cannot draw it later.
     */
    @Override
    public final void getTriangle() {
        Bitmap bitmapTri = BitmapFactory.decodeResource(getResources(),
                R.drawable.tlk_tri);
        int newW = 55;
        Bitmap triangleBitmap = Bitmap.createScaledBitmap(bitmapTri,
                newW,
                bitmapTri.getHeight() * newW / bitmapTri
                        .getWidth(), false);
        mCardScanner.setTriangle(triangleBitmap);
        triangleBitmap.recycle();
    }

    /**
     * Toggles the flash torch mode.
     */
    @Override
    public final void toggleFlash() {
        boolean torchIsOn = mCardScanner.isFlashOn();
        setFlashOn(!torchIsOn);
    }

    @Override
    public final void triggerAutoFocus() {
        mCardScanner.triggerAutoFocus(true);
    }

    /**
     * A null image ends the screen as canceled. Otherwise the screen announces the capture, marks
     * the status CAPTURED, vibrates, pauses scanning, shows a scaled copy of the image on the
     * overlay and caches the full image. It then finishes through one of the timed or
     * speech-driven paths below.
     */
    @Override
    public final void onCardDetected(final Bitmap image, DetectionInfo detectionInfo) {
        if (image == null) {
            setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
            return;
        }

        languageTTSHelper.stop();

        boolean isSpeakSuccess = false;
        switch (configuration.frontAttribute){
            case CARD_FRONT:
                isSpeakSuccess = languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2003FV_FRONT_CARD_CAPTURED));
                break;
            case CARD_FRONT_FLASH:
                isSpeakSuccess = languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_2003FV_FRONT_FLASH_CARD_CAPTURED));
                break;
        }
        
        CardCaptureStatus cardCaptureStatus = overlay.getCardCaptureStatus();
        cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.CAPTURED);
        overlay.setCardCaptureStatus(cardCaptureStatus);
        if(verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
        }
        
        overlay.setEdgeGuideColor(IntegrateHKIDApi.getCompleteColor());
        try {
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(VIBRATION_PATTERN, -1); // -1 = don't repeat

        } catch (SecurityException ex) {
            // this can be thrown if the user didn't include android.permission.VIBRATE
            // in their manifest. log a warning
            Logger.debug(Card2003FvCardIOActivity.class, "Could not activate vibration feedback. "
                    + "Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> "
                    + "to your application's manifest.");
            Log.e("card.io", "Could not activate vibration feedback. "
                    + "Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> "
                    + "to your application's manifest.");
        } catch (Exception ex) {
            Logger.debug(Card2003FvCardIOActivity.class, "Exception while attempting to vibrate: " + ex);
            Log.w("card.io", "Exception while attempting to vibrate: ", ex);
        }

        mCardScanner.pauseScanning();

        bottomContainer.setVisibility(View.INVISIBLE);
        
        // The scale is guideFrame.right / 963, times 0.95 for codes 1 and 2 and 1.15 otherwise.
        // With a right edge of 1000 in portrait, 1000 / 963 ≈ 1.038, times 0.95 ≈ 0.986.
        float usedX = 0.95f;
        if (deviceOrientation != 1 && deviceOrientation != 2) {
            usedX = 1.15f;
        }
        
        float usedX2;
        usedX2 = (float) guideFrame.right / (float) (963);
        
        Matrix matrix = new Matrix();
        usedX2 = usedX2 * usedX;

        matrix.postScale(usedX2, usedX2);
        // Only the overlay gets the scaled copy; the cached CardContent keeps the original image.
        Bitmap cropped = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false);
        overlay.setBitmap(cropped);

        final Intent intent = new Intent();
        // The image and the corner colours travel through the static cache keyed by attribute, not
        // through the result intent, which stays empty apart from an optional card type.
        // Remove-then-put replaces any earlier capture stored under that key.
        CardContent content = new CardContent(image, cardAttribute);
        content.setBrightness(detectionInfo.brightness);
        content.setLeftTopColor(detectionInfo.getLeftTopBg());
        content.setRightTopColor(detectionInfo.getRightTopBg());
        content.setLeftBottomColor(detectionInfo.getLeftBottomBg());
        content.setRightBottomColor(detectionInfo.getRightBottomBg());
        CardContentCache.contentCache.remove(content.getAttribute());
        CardContentCache.contentCache.put(content.getAttribute(), content);

        final int delayMi = 300;
        final int delay = 2500;
        Logger.debug(Card2003FvCardIOActivity.class, "Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP :::" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP));
        Logger.debug(Card2003FvCardIOActivity.class, "addToSpeakSuccess :::" + (isSpeakSuccess));
        // On API 21+, when a front-card announcement was queued, the screen finishes as soon as
        // that utterance ends or fails; otherwise it finishes after 300 ms. Each path clears
        // failToSentIntent, so the 2500 ms fallback below finishes only if neither path has run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP  && isSpeakSuccess && (configuration.frontAttribute == RawDataAttribute.CARD_FRONT  ||  configuration.frontAttribute == RawDataAttribute.CARD_FRONT_FLASH)) {
            languageTTSHelper.setUtteranceCompletedListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    Logger.debug(getClass(), "capture success ");
                    failToSentIntent = false;
                    setResultAndFinish(CardIOConstants.RESULT_OK, intent);
                }

                @Override
                public void onError(String utteranceId) {
                    Logger.debug(getClass(), "tts:onError:" + utteranceId);
                    Log.d("tts", "onError " + utteranceId);
                    failToSentIntent = false;
                    setResultAndFinish(CardIOConstants.RESULT_OK, intent);
                }

            });
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(getClass(), "capture success in SpeakSuccess");
                    failToSentIntent = false;
                    setResultAndFinish(CardIOConstants.RESULT_OK, intent);
                }
            }, delayMi);
        }

        // A lazy wait for TTS speaking
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.debug(getClass(), "VO");
                if (failToSentIntent) {
                    setResultAndFinish(CardIOConstants.RESULT_OK, intent);
                }
            }
        }, delay);
    }

    @Override
    public final boolean hasFirstCard() {
        return firstCardCaptured;
    }

    /**
     * Runs once. Mode 200 stores the image under the CARD_BACK key, although the content itself is
     * marked CARD_FRONT; mode 700 stores it under CARD_FRONT. Any other mode caches nothing but
     * still sets the flag.
     */
    @Override
    public final void onFirstCardDetected(Bitmap image) {

        if (firstCardCaptured) {
            return;
        }

        switch (captureMode) {
            case 200:
                CardContentCache.contentCache.remove(RawDataAttribute.CARD_BACK);
                CardContentCache.contentCache.put(RawDataAttribute.CARD_BACK, new CardContent(image, RawDataAttribute.CARD_FRONT));
                break;
            case 700:
                CardContentCache.contentCache.remove(RawDataAttribute.CARD_FRONT);
                CardContentCache.contentCache.put(RawDataAttribute.CARD_FRONT, new CardContent(image, RawDataAttribute.CARD_FRONT));
                break;
        }

        firstCardCaptured = true;

    }


    @Override
    public final void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * After setting the view, prepares a cancel flow: pause, then let the callback show a dialog;
     * denying resumes and restores the torch from configuration.visible, and confirming finishes
     * as canceled. When a callback exists, it also receives the visible area, the guide frame
     * shifted the same way as in updateGuideFrame, rotation 0 and the card type.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        CardCustomViewInfo cardCaptureInfo = new CardCustomViewInfo();
        cardCaptureInfo.setOnCardCaptureCancelListener(new CardCustomViewInfo.OnCardCaptureCancelListener() {

            @Override
            public void onCancel() {
                CancelAction cancelAction =  new CancelAction();
                cancelAction.setOrientation(CancelAction.Orientation.portrait);
                cancelAction.setOnCancelListener(new CancelAction.OnCancelListener() {

                    @Override
                    public void onCancelDenied() {
                        // The lifecycle methods are called directly so that the camera, sensors
                        // and speech stop while the dialog is open and start again afterwards.
                        onResume();
                        mCardScanner.setFlashOn(configuration.visible, "torch");
                    }

                    @Override
                    public void onCancelConfirm() {
                        setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
                    }
                });
                onPause();
                verificationCallback.onCancel(new Dialog(Card2003FvCardIOActivity.this, android.R.style.Theme_Black_NoTitleBar), cancelAction);
            }

        });

        if (verificationCallback != null) {
            Rect graphicRect = getVisibleArea();
            cardCaptureInfo.setSurfaceView(graphicRect);
            Rect guideFrame = mCardScanner.getGuideFrame(cardCaptureInfo.getSurfaceView().width(), cardCaptureInfo.getSurfaceView().height());
            guideFrame.top += cardCaptureInfo.getSurfaceView().top;
            guideFrame.bottom += cardCaptureInfo.getSurfaceView().top;
            cardCaptureInfo.setGuideFrame(guideFrame);
            cardCaptureInfo.setRotation(0);
            cardCaptureInfo.setCardType(CardCustomViewInfo.CardType.card2003fv);
            verificationCallback.onCardCaptureView(getApplicationContext(), getDelegate(), cardCaptureInfo);
        }
    }

    /**
     * Hides the action bar, then runs the required order: create the scanner upright, prepare it,
     * load the triangle, build the layout, and create the orientation listener. A scanner
     * construction failure finishes with its error code; any other exception goes to
     * handleGeneralExceptionError.
     */
    @Override
    public final void showCameraScannerOverlay() {
        ActionBar actionBar;
        View decor = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 11) {
            actionBar = getActionBar();
            if (actionBar != null)
                actionBar.hide();
        }
        try {
            guideFrame = new Rect();
            deviceOrientation = 1;
            try {
                mCardScanner = new CardFrameScanner(this, deviceOrientation, this, this);
            } catch (final SystemErrorException e) {
                e.printStackTrace();
                Logger.debug(getClass(), "showCameraScannerOverlay:SystemErrorException:" + e);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, returnIntent);
                return;
            }
            mCardScanner.prepareScanner();
            getTriangle();
            buildLayout();

            orientationListener = new OrientationListener(this);

        }catch(final Exception e) {
            Logger.debug(Card2003FvCardIOActivity.class, "showCameraScannerOverlay:Exception:" + e);
            handleGeneralExceptionError(e);
        }
    }
}
