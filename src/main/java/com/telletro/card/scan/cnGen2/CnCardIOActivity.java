/*
 * Runs a camera screen that captures one side of an identity card and returns the result to the
 * calling activity. onCreate reads the capture config from the intent and checks camera
 * permission. showCameraScannerOverlay builds the CnFrameScanner and the view tree, and onResume
 * starts the preview and registers the accelerometer and magnetic sensors. Sensor readings become
 * a gravity point drawn by the overlay, and device orientation snaps the guide to 0, 90, 180 or
 * 270 degrees. When a card is detected, scanning pauses, the image is stored in CardContentCache
 * and the activity finishes with RESULT_OK; errors finish it with a result code and a
 * "tlk.card.error" string.
 */
package com.telletro.card.scan.cnGen2;

import com.telletro.utils.SdkHelper;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewGroup.LayoutParams;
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

import app.cardscan.ui.CardContentCache;
import app.cardscan.ui.CnFrameScanner;
import app.cardscan.ui.CnOverlayView;
import app.cardscan.ui.ScanTimeoutTimer;

import app.common.ErrorIntents;


/**
 * Shares mCardScanner, mPreview, overlay, configuration, verificationCallback and
 * languageTTSHelper with AbstractCardIOActivity. mCardScanner must exist before setupLayout runs,
 * because the preview size and guide frame both come from it.
 */
public class CnCardIOActivity
        extends AbstractCardIOActivity {

    /**
     * Android vibration pattern in milliseconds: wait 0, vibrate 70, pause 10, vibrate 40. The
     * repeat index -1 used with it plays the pattern once.
     */
    public static final long[] vibratePattern = {0, 70, 10, 40};
    public final String className = CnCardIOActivity.class.getSimpleName();
    public OrientationChangeListener mOrientationChangeListener;
    public RelativeLayout bottomBar;
    public LinearLayout overlayLayout;

    public int orientationMode;//1 at 0 degrees, 4 at 90, 2 at 180, 3 at 270
    public int rotationDegrees;//current rotation of the guide in degrees
    public boolean noCamera = false;//set when the noCamera extra is given or the processor is not supported

    public boolean firstCardDetected = false;//is it the first card capture (for View Scanning Card Status)
    public RawDataAttribute cardAttribute;//the card data type : front or back
    /**
     * Guide rectangle in the coordinates of the preview's parent, set by applyGuideRotation. Its
     * right edge sets the scale of the thumbnail shown after capture, and its width sets the
     * radius that limits the gravity point.
     */
    public Rect guideFrame;
    public int captureMode;//capture mode from the capture config

    /**
     * Any absolute averaged pitch above this value counts as tilted. It starts at 0 until onCreate
     * copies the config's rotation value into it.
     */
    public int tiltThreshold = 0;//tilt threshold from the capture config
    public int deviceRotation;//last rotation applied to the guide, passed to doOrientationChange() on resume

    /**
     * Averaged pitch and roll scaled to screen density and kept inside the guide circle. They are
     * redrawn by the overlay, with X negated, on every sensor event.
     */
    public float gravityX;
    public float gravityY;

    // timeout timer
    public CountDownTimer timeoutTimer;

    /**
     * Outermost view passed to setContentView. Its black background shows wherever the preview
     * does not fill the screen.
     */
    public FrameLayout rootLayout;

    /**
     * Switches the camera torch through mCardScanner. The overlay's torch state changes only when
     * the preview and overlay both exist and the scanner reports success, so the icon never claims
     * a state the camera refused. onDestroy nulls overlay before calling this, so the overlay is
     * skipped there.
     */
    public void setTorch(boolean b) {
        if (mCardScanner != null) {
            boolean flashSetSuccess = false;

            if (mPreview != null && overlay != null && mCardScanner.setFlashOn(b, Camera.Parameters.FLASH_MODE_TORCH)) {
                flashSetSuccess = true;
            }

            Logger.debug(CnCardIOActivity.class, "setFlashOn:mPreview:" + (mPreview != null));
            Logger.debug(CnCardIOActivity.class, "setFlashOn:overlay:" + (overlay != null));
            Logger.debug(CnCardIOActivity.class, "setFlashOn:mCardScanner.setFlashOn(b, Camera.Parameters.FLASH_MODE_TORCH):" + flashSetSuccess);

            if (flashSetSuccess) {
                overlay.setTorchOn(b);
            }
        } else {
            Logger.debug(CnCardIOActivity.class, "mCardScanner is null");
        }
    }

    @Override
    public void showCameraScannerOverlay() {
        // Calling getDecorView makes sure the window's decor exists before the action bar is
        // looked up and the content view is set.
        getWindow().getDecorView();

        final ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }

        try {
            guideFrame = new Rect();
            // The scanner is created in upright mode. doOrientationChange changes the mode later.
            orientationMode = 1;
            try {
                mCardScanner = new CnFrameScanner(this, orientationMode, this);
            } catch (SystemErrorException e) {
                e.printStackTrace();
                Logger.debug(getClass(), "showCameraScannerOverlay:SystemErrorException:" + e);
                Intent scanResult = new Intent();
                scanResult.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, scanResult);
                return;
            }
            // Order matters: the scanner is prepared first, then given the warning triangle, then
            // setupLayout reads its preview width and height to size the Preview. The orientation
            // listener is created last.
            mCardScanner.prepareScanner();
            getTriangle();
            setupLayout();
            mOrientationChangeListener = new OrientationChangeListener(this);
        } catch (Exception e) {
            Logger.debug(CnCardIOActivity.class, "showCameraScannerOverlay:Exception:" + e);
            handleGeneralExceptionError(e);
        }
    }

    /**
     * Resumes scanning on the preview surface, then registers this activity for accelerometer and
     * magnetic field events at game rate. It returns whether the scanner resumed. The sensors are
     * registered even when that result is false.
     */
    public boolean restartPreview() throws SystemErrorException {
        Logger.debug(CnCardIOActivity.class, "restartPreview");

        assert mPreview != null;

        boolean success = mCardScanner.resumeScanning(mPreview.getSurfaceHolder());
        Logger.debug(CnCardIOActivity.class, "restartPreview:success" + success);

        if (success) {
            // The bottom bar is shown only after a successful resume. onCardDetected hides it
            // again.
            bottomBar.setVisibility(View.VISIBLE);
        }

        Context ctx = getApplicationContext();
        mSensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);

        if (null == mSensorManager) {
            Logger.debug(CnCardIOActivity.class, "restartPreview:mSensorManager:CANNOT_INITIALIZE_SENSOR_MANAGER");
            throw new SystemErrorException(Error.CANNOT_INITIALIZE_SENSOR_MANAGER);
        } else {
            accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            // Both sensors are required. If either is missing, NO_GYROSCOPE_SENSOR is thrown, and
            // onResume turns that into RESULT_NO_GRAVITY_SENSOR.
            if (accelerometer == null || magnetic == null) {
                Logger.debug(CnCardIOActivity.class, "restartPreview:mSensorManager:NO_GYROSCOPE_SENSOR");
                Logger.debug(CnCardIOActivity.class, "NO_GYROSCOPE_SENSOR:accelerometer :" + (accelerometer == null));
                Logger.debug(CnCardIOActivity.class, "NO_GYROSCOPE_SENSOR:magnetic :" + (magnetic == null));

                throw new SystemErrorException(Error.NO_GYROSCOPE_SENSOR);
            }

            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_GAME);
        }

        return success;
    }

    /**
     * Builds the view tree: a black FrameLayout root holds a container with id 1 (preview,
     * CnOverlayView and the inflated capturing page), then the bottom bar with id 2. An optional
     * client overlay layout is added last. The content view is set before the initial capture
     * status is applied, because the setContentView override reads the guide frame for the client.
     */
    public void setupLayout() {
        rootLayout = new FrameLayout(this);

        // background for letterboxing
        rootLayout.setBackgroundColor(Color.BLACK);
        LayoutParams lp0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(lp0);

        FrameLayout cameraPreviewAndOverlay = new FrameLayout(this);
        // The ids 1 and 2 are fixed so the RelativeLayout rules below can refer to the bottom bar
        // by number.
        cameraPreviewAndOverlay.setId(1);

        mPreview = new Preview(this, null, this, mCardScanner.mPreviewWidth, mCardScanner.mPreviewHeight);
        LayoutParams lp1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP);
        mPreview.setLayoutParams(lp1);

        cameraPreviewAndOverlay.addView(mPreview);

        // The overlay draws its own UI only when no client verificationCallback is set; otherwise
        // the client gets the status updates.
        boolean v = verificationCallback != null ? false : true;

        try {
            overlay = new CnOverlayView(this);
            overlay.setDisplayUI(v);

            // Maps the configured side onto a capture type, and any other attribute stays FRONT.
            // For example, CARD_BACK_FLASH gives BACK_FLASH.
            CardCaptureStatus.CaptureType ct = CardCaptureStatus.CaptureType.FRONT;//"01"
            switch (configuration.frontAttribute) {
                case CARD_FRONT:
                    ct = CardCaptureStatus.CaptureType.FRONT;
                    break;
                case CARD_BACK:
                    ct = CardCaptureStatus.CaptureType.BACK;
                    break;
                case CARD_FRONT_FLASH:
                    ct = CardCaptureStatus.CaptureType.FRONT_FLASH;
                    break;
                case CARD_BACK_FLASH:
                    ct = CardCaptureStatus.CaptureType.BACK_FLASH;
                    break;
            }

            // The first status is INVALID_ANGLE, so the screen starts without a valid angle until
            // sensor events set the angle to valid.
            CardCaptureStatus cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, ct);

            if (verificationCallback != null) {
                verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
            }

            overlay.setCardCaptureStatus(cardCaptureStatus);
        } catch (SystemErrorException e) {
            Intent scanResult = new Intent();
            Logger.debug(CnCardIOActivity.class, "updateCaptureType:SystemErrorException" + e);
            scanResult.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, scanResult);
            return;
        }

        overlay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //overlayEdgeColor
        if (getIntent() != null) {
            int overlayEdgeColor = getIntent().getIntExtra("com.telletro.card.guideColor", 0);
            if (overlayEdgeColor != 0) {
                // ORing with 0xFF000000 forces full opacity on the given colour. An extra of 0, or
                // none at all, selects green instead.
                overlay.setGuideColor(overlayEdgeColor | 0xFF000000);
            } else {
                overlay.setGuideColor(Color.GREEN);
            }

            String scanInstructions = getIntent().getStringExtra("com.telletro.card.scanInstructions");
            if (scanInstructions != null) {
                overlay.setScanInstructions(scanInstructions);
            }
        }

        cameraPreviewAndOverlay.addView(overlay);

        View vo = LayoutInflater.from(CnCardIOActivity.this).inflate(R.layout.tlk_card_capturing_page_portrait, null);

        cameraPreviewAndOverlay.addView(vo);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp.addRule(RelativeLayout.ABOVE, 2);//2 is bottomBar's id
        rootLayout.addView(cameraPreviewAndOverlay, rlp);

        bottomBar = new RelativeLayout(this);
        bottomBar.setGravity(Gravity.BOTTOM);

        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setLayoutParams(ll);
        bottomBar.setId(2);
        bottomBar.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        //transform 15 dip to pixels
        int margin = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        params.setMargins(0, margin, 0, margin);
        if (getIntent() != null) {
            // Removes any earlier client overlay so a second call to setupLayout does not stack
            // two copies.
            if (overlayLayout != null) {
                rootLayout.removeView(overlayLayout);
                overlayLayout = null;
            }
            // A layout resource id supplied by the caller. It is inflated into overlayLayout, and
            // rotateOverlayLayout later turns it with the device.
            int layoutId = getIntent().getIntExtra("com.telletro.card.scanOverlayLayoutId", -1);
            if (layoutId != -1) {
                overlayLayout = new LinearLayout(this);
                overlayLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                getLayoutInflater().inflate(layoutId, overlayLayout);
                rootLayout.addView(overlayLayout);
            }
        }
        setContentView(rootLayout);

        // The status is built again after setContentView so the client callback and overlay get
        // the initial state once the layout is attached.
        CardCaptureStatus.CaptureType ct = CardCaptureStatus.CaptureType.FRONT;//"01"
        switch (configuration.frontAttribute) {
            case CARD_FRONT:
                ct = CardCaptureStatus.CaptureType.FRONT;
                break;
            case CARD_BACK:
                ct = CardCaptureStatus.CaptureType.BACK;
                break;
            case CARD_FRONT_FLASH:
                ct = CardCaptureStatus.CaptureType.FRONT_FLASH;
                break;
            case CARD_BACK_FLASH:
                ct = CardCaptureStatus.CaptureType.BACK_FLASH;
                break;
        }

        CardCaptureStatus cardCaptureStatus = new CardCaptureStatus(CardCaptureStatus.CaptureStatus.INVALID_ANGLE, ct);
        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
        }
        overlay.setCardCaptureStatus(cardCaptureStatus);

    }

    /**
     * Handles a finished capture. A null bitmap cancels the activity. Otherwise the method
     * announces the capture, marks the status CAPTURED, vibrates, pauses scanning, shows a scaled
     * copy of the card, caches the full-size CardContent, and schedules the RESULT_OK finish.
     */
    @Override
    public void onCardDetected(Bitmap bitmap, DetectionInfo detectionInfo) {

        if (bitmap == null) {
            setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
            return;
        }

        languageTTSHelper.stop();

        boolean speakSuccess = false;
        // A "captured" voice prompt is queued only for CARD_FRONT and CARD_BACK. The flash
        // variants leave speakSuccess false, so the 300 ms path finishes them.
        if (languageTTSHelper != null && languageTTSHelper.isTTSActivated()) {

            switch (configuration.frontAttribute) {
                case CARD_FRONT:
                    speakSuccess = languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_CNID_FRONT_CARD_CAPTURED));
                    break;
                case CARD_BACK:
                    speakSuccess = languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_CNID_BACK_CARD_CAPTURED));
                    break;
            }
        }

        /*Card capture complete: scanning is paused below and not resumed here */

        CardCaptureStatus cardCaptureStatus = overlay.getCardCaptureStatus();
        cardCaptureStatus.setCaptureStatus(CardCaptureStatus.CaptureStatus.CAPTURED);
        overlay.setCardCaptureStatus(cardCaptureStatus);

        if (verificationCallback != null) {
            verificationCallback.onCardCaptureStatusUpdate(cardCaptureStatus);
        }
        // Switches the guide edge to the completion colour so the user sees that the capture
        // succeeded.
        overlay.setEdgeGuideColor(IntegrateHKIDApi.getCompleteColor());

        //success
        try {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibratePattern, -1);
        } catch (SecurityException e) {
            Logger.debug(CnCardIOActivity.class, "Could not activate vibration feedback. Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> to your application's manifest.");
            Log.e("card.io", "Could not activate vibration feedback. Please add <uses-permission android:name=\"android.permission.VIBRATE\" /> to your application's manifest.");
        } catch (Exception unexpected) {
            Logger.debug(CnCardIOActivity.class, "Exception while attempting to vibrate: " + unexpected);
            Log.w("card.io", "Exception while attempting to vibrate: ", unexpected);
        }

        mCardScanner.pauseScanning();

        bottomBar.setVisibility(View.INVISIBLE);

        // scale of the captured card relative to a 963 px card width
        float WINDOW_SCALE;

        // Modes 3 and 4 are the sideways orientations, which get a larger thumbnail. For example,
        // guideFrame.right = 1000 gives 1000 / 963 ≈ 1.038, scaled to about 1.194 sideways or
        // about 0.987 upright.
        if (orientationMode != 1 && orientationMode != 2) {
            WINDOW_SCALE = (float) guideFrame.right / 963;
            WINDOW_SCALE = WINDOW_SCALE * 1.15f;
        } else {
            WINDOW_SCALE = (float) guideFrame.right / 963;
            WINDOW_SCALE = WINDOW_SCALE * 0.95f;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(WINDOW_SCALE, WINDOW_SCALE);

        // The scaled bitmap is used only for display. The CardContent below keeps the original,
        // unscaled bitmap.
        Bitmap selectCardBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        overlay.setBitmap(selectCardBitmap);

        // The result intent carries no extras. The captured content is left in CardContentCache
        // under its attribute.
        final Intent result = new Intent();

        // The attribute comes from cardAttribute, which is read from the capture config in
        // onCreate, not from configuration.frontAttribute.
        final CardContent cardContent = new CardContent(bitmap, cardAttribute);
        cardContent.setBrightness(detectionInfo.brightness);
        cardContent.setLeftTopColor(detectionInfo.getLeftTopBg());
        cardContent.setRightTopColor(detectionInfo.getRightTopBg());
        cardContent.setLeftBottomColor(detectionInfo.getLeftBottomBg());
        cardContent.setRightBottomColor(detectionInfo.getRightBottomBg());

        // Removing first and then putting leaves exactly one entry for this side. A capture of the
        // same side replaces the earlier one.
        CardContentCache.cache.remove(cardContent.getAttribute());
        CardContentCache.cache.put(cardContent.getAttribute(), cardContent);
        Logger.debug(CnCardIOActivity.class, "Build.VERSION.SDK_INT:" + (Build.VERSION.SDK_INT >= 21));
        Logger.debug(CnCardIOActivity.class, "Build.VERSION.SDK_INT:" + (speakSuccess));
        Logger.debug(CnCardIOActivity.class, "languageTTSHelper:isNull" + (languageTTSHelper != null));
        // When speech was queued, the activity finishes as the utterance ends; without speech, it
        // finishes after 300 ms. An error in speech does not finish the activity itself.
        if (speakSuccess) {
            languageTTSHelper.setUtteranceCompletedListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    Logger.debug(this.getClass(), "TTS:RESULT_OK");//send the cardContent back to the main activity
                    Logger.debug(this.getClass(), "capture success ");
                    setResultAndFinish(CardIOConstants.RESULT_OK, result);
                }

                @Override
                public void onError(String utteranceId) {
                    Logger.debug(this.getClass(), "tts:onError:" + utteranceId);
                }
            });
        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Logger.debug(this.getClass(), "TTS:RESULT_OK");
                    Logger.debug(this.getClass(), "capture success in SpeakSuccess");
                    setResultAndFinish(CardIOConstants.RESULT_OK, result);
                }
            }, 300);
        }
        Logger.debug(CnCardIOActivity.class, "MODEL:" + Build.MODEL);
        // This second delayed call finishes with RESULT_OK 1300 ms after the capture, whichever of
        // the paths above ran.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.debug(this.getClass(), "VO");
                setResultAndFinish(CardIOConstants.RESULT_OK, result);
            }
        }, 1300);

    }

    /**
     * Reads the capture config, starts the optional timeout, checks the manifest's config-change
     * declaration, restores the permission-wait flag and then decides between noCamera mode and
     * the camera paths for API 23+ and below. A missing config only schedules a finish, so the
     * steps that follow still run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();


        boolean useApplicationTheme = getIntent().getBooleanExtra("com.telletro.card.keepApplicationTheme", false);
        SdkHelper.applyTheme(this, useApplicationTheme);

        if (intent.hasExtra("com.tlk.card.capture.config")) {
            Bundle bundle = intent.getBundleExtra("com.tlk.card.capture.config");
            //noinspection ConstantConditions
            ScanState captureConfig = bundle.getParcelable("com.tlk.card.capture.config");

            if (null == captureConfig) {
                Intent scanResult = new Intent();
                scanResult.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, scanResult);
            } else {
                captureMode = captureConfig.orientation;
                tiltThreshold = captureConfig.rotation;
                cardAttribute = captureConfig.frontAttribute;
                int timeout = captureConfig.quality;
                boolean timeoutEnabled = captureConfig.mirrored;

                //timeout
                if (timeout > 0 && timeoutEnabled) {
                    // The timeout is given in seconds and turned into milliseconds. For example,
                    // 30 becomes 30000.
                    timeoutTimer = new ScanTimeoutTimer(this, timeout * 1000);
                    timeoutTimer.start();
                }
            }
        } else {
            Intent scanResult = new Intent();
            scanResult.putExtra("tlk.card.error", Error.CANNOT_PASS_CAPTURING_CONFIG.getCodeAndMessage());
            setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, scanResult);
        }

        // Util.manifestHasConfigChange returns a complaint text when the activity's manifest entry
        // does not meet its check. The activity then throws instead of running.
        String complaint = Util.manifestHasConfigChange(getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY), AbstractCardIOActivity.class);
        if (complaint != null) {
            throw new RuntimeException(complaint);
        }

        //onCreate is also the return callback for requestPermissions, so we need to decide it's the next step or requesting permissions
        if (savedInstanceState != null) {
            waitingForPermission = savedInstanceState.getBoolean("com.telletro.card.waitingForPermission");
        }

        //check if need noCamera mode
        if (intent.getBooleanExtra("com.telletro.card.noCamera", false) || !CardScanner.processorSupported()) {
            noCamera = true;
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!waitingForPermission) {
                        // A denied camera permission on API 23 and above finishes at once with
                        // RESULT_PERMISSION_DENIED. No permission request is made here.
                        if (checkSelfPermission(
                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                            Logger.debug(getClass(), "waitingForPermission:::CardIOConstants.RESULT_PERMISSION_DENIED");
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
                Logger.debug(CnCardIOActivity.class, "handleGeneralExceptionError" + e);
                handleGeneralExceptionError(e);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keeps the permission-wait flag across recreation, so onCreate and onResume still know a
        // permission result is pending.
        bundle.putBoolean("com.telletro.card.waitingForPermission", waitingForPermission);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing starts until setup has created both the scanner and the preview, and no
        // permission result is pending.
        if (waitingForPermission || mCardScanner == null || mPreview == null) {
            return;
        }
        Util.logNativeMemoryStats();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // prevent screenshots of the scanning screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        if (mOrientationChangeListener != null) {
            mOrientationChangeListener.enable();
        }

        try {
            // A false result means the camera preview did not start, which is reported as
            // CANNOT_START_CARD_CAMERA_PREVIEW. On success the torch is forced off, so every
            // resume starts dark.
            boolean success = restartPreview();
            if (!success) {
                Logger.debug(getClass(), "!restartPreview():" + Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
                Intent scanResult = new Intent();
                scanResult.putExtra("tlk.card.error", Error.CANNOT_START_CARD_CAMERA_PREVIEW.getCodeAndMessage());
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, scanResult);
            } else {
                setTorch(false);
            }

        } catch (SystemErrorException se) {
            Logger.debug(CnCardIOActivity.class, "restartPreview:SystemErrorException:" + se);
            Log.d(className, se.getError().getCodeAndMessage());
            // A missing motion sensor gets its own result code with no error extra. Any other
            // system error is written into the intent by ErrorIntents.
            if (se.getError() == Error.NO_GYROSCOPE_SENSOR) {
                Logger.debug(CnCardIOActivity.class, "restartPreview:SystemErrorException:RESULT_NO_GRAVITY_SENSOR");
                //not possible to proceed
                setResultAndFinish(CardIOConstants.RESULT_NO_GRAVITY_SENSOR, null);
            } else {
                Logger.debug(CnCardIOActivity.class, "restartPreview:SystemErrorException:RESULT_SYSTEM_ERROR");
                Intent scanResult = new Intent();
                ErrorIntents.putError(se, scanResult, "tlk.card.error");
                setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, scanResult);
            }
        }

        // Passes the last applied rotation back through the angle mapping. With a rotational
        // offset of 0 it maps to the same angle, and nothing changes.
        doOrientationChange(deviceRotation);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);

        float gx = 0;
        float gy = 0;
        // The loop runs over the size of pitches and reads rolls by the same index, so rolls must
        // hold at least as many entries.
        for (int i = 0; i < this.pitches.size(); i++) {
            gx += this.pitches.get(i);
            gy += this.rolls.get(i);
        }
        gx = gx / pitches.size();
        gy = gy / rolls.size();
        float width = getResources().getDisplayMetrics().density;
        // scale relative to a 1.5 density screen
        float factor = width / 1.5f;
        gravityX = gx * factor;
        gravityY = gy * factor;

        // keep the gravity point inside the circle
        {
            // The circle radius is 16.5% of the guide width. For example, a 600 px guide gives a
            // radius of 99. Outside it, the point becomes the pair returned by the intersection
            // helper, unless that returns null.
            if (isOutOfCircle(gravityX, gravityY, 0, 0, guideFrame.width() * 0.165f)) {
                float[] points = getCircleLineIntersectionPoint(0.0f, 0.0f, gx * 2.0f, gy * 2.0f, 0.0f, 0.0f, guideFrame.width() * 0.165f);
                if (null != points) {
                    gravityX = points[0];
                    gravityY = points[1];
                }
            }
        }

        // the tilt is evaluated here but not applied: the capturing angle is always treated as valid
        if (!(Math.abs(gx) > tiltThreshold)) {
            if (configuration.frontAttribute == RawDataAttribute.CARD_FRONT_FLASH && deviceProfileHelper.getTDValue() != 0) {
                if (gy > deviceProfileHelper.getTDValue()) {
                    deviceProfileHelper.getTDValue();
                }
            } else {
                Math.abs(gy);
            }
        }

        overlay.updateInstruction(true);

        // The scanner and overlay are told the angle is valid on every event, whatever the
        // averaged pitch and roll.
        mCardScanner.setValidRangeOfCapturingAngle(true);


        if (overlay != null) {
            overlay.setValidCapturingAngle(true);
            // X is negated before drawing, so the dot's horizontal direction is the reverse of the
            // averaged pitch.
            overlay.setGravityValues(-gravityX, gravityY);
            overlay.invalidate();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);

        // Request code 10 is the only one handled. Card info, a cancelled entry or noCamera mode
        // pass the child's result and data through and finish; any other result shows the bottom
        // bar again and scanning goes on.
        if (pRequestCode == 10) {
            if (pResultCode == CardIOConstants.RESULT_CARD_INFO || pResultCode == CardIOConstants.RESULT_ENTRY_CANCELED || noCamera) {
                setResultAndFinish(pResultCode, pData);
            } else {
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setCardType(String typ) {

    }

    @Override
    public void updateDetectionInfo(final DetectionInfo detectionInfo) {
        Logger.debug(CnCardIOActivity.class, "updateDetectionInfo" + detectionInfo.detected());
        Logger.debug(CnCardIOActivity.class, "updateDetectionInfo:detected: " + detectionInfo.detected());
        Logger.debug(CnCardIOActivity.class, "updateDetectionInfo:complete: " + detectionInfo.complete);

        // Keeps the latest detection for the superclass and redraws the overlay with it right
        // away.
        this.detectionInfo = detectionInfo;
        overlay.setDetectionInfo(detectionInfo);
        overlay.invalidate();
    }

    public void rotateOverlayLayout(float rotationDegree) {
        if (overlayLayout != null) {
            // A zero-length animation with fillAfter keeps the client layout turned by the given
            // angle about its centre, without moving its layout bounds.
            Animation rotation = new RotateAnimation(0, rotationDegree, overlayLayout.getWidth() / 2, overlayLayout.getHeight() / 2);
            rotation.setDuration(0);
            rotation.setRepeatCount(0);
            rotation.setFillAfter(true);
            overlayLayout.setAnimation(rotation);
        }
    }

    /**
     * Records the rotation, then asks the scanner for a guide frame in surface view coordinates.
     * The frame is moved down by the view's top so it matches the overlay's coordinates. If the
     * surface view is null, rotationDegrees is updated but deviceRotation and the guide are not.
     */
    public void applyGuideRotation(int degrees) {
        rotationDegrees = degrees;


        View cameraView = mPreview.getSurfaceView();
        if (cameraView == null) {
            return;
        }
        guideFrame = mCardScanner.getGuideFrame(cameraView.getWidth(), cameraView.getHeight());
        guideFrame.top += cameraView.getTop();
        guideFrame.bottom += cameraView.getTop();
        overlay.setGuideAndRotation(guideFrame, degrees);

        deviceRotation = degrees;
    }

    @Override
    public void doOrientationChange(int i) {
        // Negative angles are ignored. OrientationEventListener reports ORIENTATION_UNKNOWN as -1
        // when the device is flat.
        if (i < 0 || mCardScanner == null) {
            return;
        }
        // Adds the scanner's rotational offset and wraps once past 360. For example, 350 + 90 =
        // 440 becomes 80, which falls in the 90 degree band.
        i += mCardScanner.getRotationalOffset();
        if (i > 360) {
            i -= 360;
        }
        int newRotationDegrees = -1;
        // Each right angle has a ±15 degree window, and angles between windows leave
        // newRotationDegrees at -1. This keeps the current guide until the device is clearly at a
        // new angle.
        if (i < 15 || i > 345) {
            newRotationDegrees = 0;
            orientationMode = 1;
        } else if (i > 75 && i < 105) {
            newRotationDegrees = 90;
            orientationMode = 4;
        } else if (i > 165 && i < 195) {
            newRotationDegrees = 180;
            orientationMode = 2;
        } else if (i > 255 && i < 285) {
            newRotationDegrees = 270;
            orientationMode = 3;
        }
        // The scanner and guide change only when the snapped angle differs from the last one
        // applied, so repeat readings do no work.
        if (newRotationDegrees >= 0 && newRotationDegrees != deviceRotation) {
            mCardScanner.setDeviceOrientation(orientationMode);
            applyGuideRotation(newRotationDegrees);

            // 90 and 270 are swapped for the client layout, and 0 and 180 pass through unchanged.
            rotateOverlayLayout(newRotationDegrees == 90 ? 270f : newRotationDegrees == 270 ? 90f : newRotationDegrees);

        }
    }

    @Override
    public String getInstruction() {
        return overlay.getScanInstructions();
    }

    @Override
    public void getTriangle() {
        //transform triangle image
        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tlk_tri);
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // Scales the triangle to 55 px wide and keeps its aspect with integer math. For example, a
        // 110 x 88 source gives 55 x 44.
        Bitmap newWarningTriangle = Bitmap.createScaledBitmap(sourceBitmap, 55, 55 * height / width, false);
        mCardScanner.setTriangle(newWarningTriangle);
        // The scaled bitmap is recycled right after setTriangle returns.
        newWarningTriangle.recycle();
    }

    @Override
    public void updateLayout() {
        // onFirstFrame resets the rotation to 0, so the previous angle is saved first and applied
        // again afterwards.
        int storedRotation = rotationDegrees;
        onFirstFrame();
        applyGuideRotation(storedRotation);
    }

    /**
     * Gives the overlay the preview's bounds in parent coordinates, resets to upright with the
     * guide at 0 degrees, and clears the edge display with an empty DetectionInfo.
     */
    @Override
    public void onFirstFrame() {
        View cameraView = mPreview.getSurfaceView();

        if (overlay != null) {
            overlay.setCameraPreviewRect(new Rect(cameraView.getLeft(), cameraView.getTop(), cameraView.getRight(), cameraView.getBottom()));
        }

        orientationMode = 1;
        applyGuideRotation(0);//set to 0 for initialization and restart preview
        this.onEdgeUpdate(new DetectionInfo());
    }

    @Override
    public boolean hasFirstCard() {
        return firstCardDetected;
    }

    @Override
    public void onFirstCardDetected(Bitmap bitmap) {

        if (firstCardDetected) {
            //DO NOTHING IF EXISTED
        } else {
            int frontFlag = 200;
            if (frontFlag == captureMode) {
                CardContentCache.cache.remove(RawDataAttribute.CARD_BACK);
                CardContentCache.cache.put(RawDataAttribute.CARD_BACK, new CardContent(bitmap, RawDataAttribute.CARD_BACK));
            } else if (700 == captureMode) {
                CardContentCache.cache.remove(RawDataAttribute.CARD_FRONT);
                CardContentCache.cache.put(RawDataAttribute.CARD_FRONT, new CardContent(bitmap, RawDataAttribute.CARD_FRONT));
            }
            firstCardDetected = true;
        }
    }

    @Override
    public void toggleFlash() {
        // Inverts the scanner's current flash state through setTorch, so the overlay icon follows
        // only if the camera accepts the change.
        setTorch(!mCardScanner.isFlashOn());
    }

    @Override
    public void triggerAutoFocus() {
        mCardScanner.triggerAutoFocus(true);
    }

    @Override
    public void onDestroy() {
        // Nulling overlay first makes setTorch below skip the overlay. The scanner is then ended
        // and dropped, and the timeout is cancelled before the superclass tears down.
        overlay = null;
        if (mOrientationChangeListener != null) {
            mOrientationChangeListener.disable();
        }
        setTorch(false);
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
    public void onPause() {
        // Stops everything onResume starts: the orientation listener, the torch, scanning, the
        // sensor listeners and speech.
        super.onPause();

        if (mOrientationChangeListener != null) {
            mOrientationChangeListener.disable();
        }
        setTorch(false);
        if (mCardScanner != null) {
            mCardScanner.pauseScanning();
        }

        // This balances the registrations made in restartPreview.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }

        if (languageTTSHelper != null) {
            languageTTSHelper.stop();
        }
    }

    @Override
    public void onEdgeUpdate(DetectionInfo detectionInfo) {
        overlay.setDetectionInfo(detectionInfo);
    }

    @Override
    public void setResultAndFinish(int result, Intent scanResult) {

        // Every exit path goes through here, so the result is set before finish.
        setResult(result, scanResult);
        finish();
    }

    @Override
    public void setContentView(View layoutResID) {

        super.setContentView(layoutResID);
        //notify the client the layout to CardView after setContentView had executed
        CardCustomViewInfo cardCustomViewInfo = new CardCustomViewInfo();
        cardCustomViewInfo.setOnCardCaptureCancelListener(new CardCustomViewInfo.OnCardCaptureCancelListener() {
            @Override
            public void onCancel() {
                CancelAction cancelAction = new CancelAction();
                cancelAction.setOrientation(CancelAction.Orientation.portrait);
                cancelAction.setOnCancelListener(new CancelAction.OnCancelListener() {
                    @Override
                    public void onCancelDenied() {
                        // reset scan view
                        onResume();
                        // After a denied cancel, scanning restarts through onResume, which turns
                        // the torch off. The torch is then set back from configuration.visible.
                        mCardScanner.setFlashOn(configuration.visible, Camera.Parameters.FLASH_MODE_TORCH);//resume torch
                    }

                    @Override
                    public void onCancelConfirm() {
                        setResultAndFinish(CardIOConstants.RESULT_CANCELED, null);
                    }
                });
                // Scanning, sensors and speech are paused before the client's cancel dialog is
                // shown, so no capture happens while the user decides.
                onPause();
                verificationCallback.onCancel(new Dialog(CnCardIOActivity.this, android.R.style.Theme_Black_NoTitleBar), cancelAction);
            }
        });

        if (verificationCallback != null) {
            cardCustomViewInfo.setSurfaceView(getVisibleArea());//tell client the visibleArea

            //add guide frame to a view
            Rect guideFrame = mCardScanner.getGuideFrame(cardCustomViewInfo.getSurfaceView().width(), cardCustomViewInfo.getSurfaceView().height());
            guideFrame.top = guideFrame.top + cardCustomViewInfo.getSurfaceView().top;
            guideFrame.bottom = guideFrame.bottom + cardCustomViewInfo.getSurfaceView().top;
            cardCustomViewInfo.setGuideFrame(guideFrame);
            cardCustomViewInfo.setRotation(0);
            cardCustomViewInfo.setCardType(CardCustomViewInfo.CardType.cardcnid);
            verificationCallback.onCardCaptureView(getApplicationContext(), getDelegate(), cardCustomViewInfo);
        }
    }

    @Override
    public void onTtsInitSuccess() {
        super.onTtsInitSuccess();

        // The TTS engine can finish starting after the activity has begun to close. In that case
        // no prompt is queued.
        if (isFinishing()) {
            return;
        }

        setVoLanguage();

        // Only CARD_FRONT and CARD_BACK get a spoken instruction. The flash variants and any other
        // attribute stay silent.
        switch (configuration.frontAttribute) {
        case CARD_FRONT:
        	languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_CNID_FRONT_CARD));
        	break;
        case CARD_BACK:
        	languageTTSHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_CNID_BACK_CARD));
        	break;
        default:
        	break;
        }
    }
}
