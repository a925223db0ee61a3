/*
 * Runs a portrait camera preview that finds a passport in NV21 frames, reads it through ICCardUtil
 * and returns the parsed fields plus packed image and metadata files as the activity result.
 * onCreate builds the views and starts recognizer initialization, and onResume opens the back
 * camera. onPreviewFrame forwards frames to a FrameProcessor thread once focus and the model are
 * ready. The thread matches detected corners against the guide from getPreviewBounds, drives the
 * overlay color, and on valid OCR calls processRecognition, which writes files and finishes.
 * One-shot callbacks keep one frame in flight: either onPreviewFrame or the thread re-arms them,
 * and a one-byte frame stops the thread.
 */
package com.telletro.card.scan.passport;

import com.telletro.card.utils.CardIOConstants;
import com.telletro.utils.SdkHelper;

import app.passport.listeners.CancelPreviewClickListener;
import app.passport.listeners.TorchToggleClickListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.pelrofen.intsigsdklib.vpumorecardpic.key.CommonUtil;
import com.pelrofen.intsigsdklib.vpumorecardpic.key.ICCardUtil;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.SDCardUtils;
import com.pelrofen.vpumorecardpic.R;
import com.pelrofen.intsigsdklib.vpumorecardpic.models.RecognizeData;
import com.telletro.callback.CancelAction;
import com.telletro.callback.VerificationCallback;
import com.telletro.card.CardType;
import com.telletro.card.model.PassportInfo;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.utils.CardPrelimChecks;
import com.telletro.card.utils.LanguageTTSHelper;
import com.telletro.card.utils.Logger;
import com.telletro.card.utils.OCRCorrectionRule;
import com.telletro.card.utils.SavedInstance;
import com.telletro.card.utils.TtsInitCallback;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.utils.CapturedDataHelper;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.LocaleUtils;
import com.telletro.utils.SystemErrorException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import app.scan.preview.listeners.PreviewCancelListener;
import app.scan.preview.listeners.PreviewExitListener;
import app.scan.preview.listeners.PreviewTextUpdater;

import app.ocr.OcrEngine;

/**
 * Implements Camera.PreviewCallback so each armed one-shot request delivers a single frame to
 * onPreviewFrame, and TtsInitCallback so the voice prompt can be queued once the speech engine is
 * ready.
 */
public class PreviewActivity extends Activity implements Camera.PreviewCallback, TtsInitCallback {

    /**
     * Result code used when recognizer initialization returns a nonzero status; its value equals
     * Activity.RESULT_CANCELED, so callers tell the two apart only by the
     * EXTRA_KEY_RESULT_ERROR_CODE extra.
     */
    public static final int NO_RESULT_CODE = 0;

    /**
     * Empty until onCreate replaces it with the app's internal files directory; tmpDirPath and
     * modelPath are rebuilt from it there, because these initializers only see the empty string.
     */
    public String filesDirPath = "";

    public String tmpDirPath = filesDirPath + "/.tmp/";
    /**
     * Asset name of the recognizer model; onCreate copies it into tmpDirPath when the assets
     * contain it, and modelPath is what initICCardRecognizer receives.
     */
    public String modelFileName = "mnn3d1_mobile_20211009.data";
    public String modelPath = tmpDirPath + modelFileName;
    //passport 模式 识别照片面 是中国通行证还是普通护照；
    public boolean isCnPassport = false;

    // 预览界面处理线程
    public FrameProcessor processThread = null;
    public PreviewView previewView = null;
    public TextView hintView;
    /**
     * Opened in onResume and released in onPause; the auto-focus handler and the touch listener
     * test it for null, which is why onPause clears the field before releasing the camera.
     */
    public Camera camera = null;
    /** Whether the torch is on (TorchToggleClickListener switches it). */
    public boolean torchOn;
    /**
     * Created on the first successful capture by FrameProcessor and released in onDestroy.
     */
    public ToneGenerator toneGenerator;
    /**
     * defaultCameraId stays 0 unless onCreate finds a back-facing camera among the cameraCount
     * devices.
     */
    public int cameraCount, defaultCameraId;

    /**
     * Counts down once per preview frame; the value 10 marks the very first frame, which starts
     * the stability clock and the focus loop, and frames reach FrameProcessor only once it drops
     * below zero, that is from the eleventh frame on.
     */
    public int frameCountdown = 10;
    /**
     * Time of the first frame, restarted when the focus fallback fires; compared against
     * stableDurationMs.
     */
    public long stableStartTime = 0;
    /**
     * If auto-focus has not reported success 2000 ms after the first frame, onPreviewFrame sets
     * isFocused anyway, so frames are not held back without end on cameras that never confirm
     * focus.
     */
    public long stableDurationMs = 2000; //时间参数
    /**
     * Set only by the recognizer initialization task on status 0; until then no frame reaches
     * FrameProcessor.
     */
    public boolean modelReady = false;
    /**
     * Passed to recognizeCardYUV and compared in isValidResult and getPreviewBounds; nothing in
     * this class assigns another value, so the passport threshold 0.6 and ratio 0.704 apply.
     */
    public String cardType = "pass_port";
    /**
     * False on the first onResume, when the surface callbacks arrive on their own; true
     * afterwards, so later resumes attach the newly opened camera to the holder by hand.
     */
    public boolean wasResumed = false;
    /**
     * Language code from the intent, "EN" when absent; also the default voice-over language in
     * onTtsInitSuccess.
     */
    public String locale;
    /**
     * Output folder relative to the files directory; onCreate appends "/passport/", and saveBitmap
     * and processRecognition write image1.jpg, trimimage.jpg and metadata.jpg under it.
     */
    public String cardPath;

    /**
     * Built in setupDialog; this class never shows it, but hands it together with cancelAction to
     * verificationCallback.onCancel when the close area is tapped.
     */
    public Dialog dialog;
    public CancelAction cancelAction;

    /**
     * Shared with CaptureOverlayView, which restyles it on every draw to stroke the guide outline.
     */
    public Paint paint;
    /**
     * Replaced with a new Path on each overlay draw.
     */
    public Path path;
    /**
     * The container set as content view; the hint text and the buttons are added over previewView.
     */
    public RelativeLayout rootLayout;
    /**
     * Optional host callback from IntegrateHKIDApi; when set it draws extra content over the guide
     * and takes over cancel handling from finishWithResult.
     */
    public VerificationCallback verificationCallback;
    /**
     * Speaks the capture instruction once initialized and is stopped whenever the dialog shows,
     * the activity pauses or the close area is tapped.
     */
    public LanguageTTSHelper ttsHelper;
    /**
     * Singleton from getInstance holding the remaining timeout seconds, captured file paths,
     * request code and invalid-capture count used across captures.
     */
    public SavedInstance savedInstance;
    /**
     * Consecutive frames in which at least three detected corners sit near the guide corners;
     * isCardInFrame resets it to zero on any miss.
     */
    public int matchCount = 0;
    /**
     * Timeout timer created in setupDialog; cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Prepares the cancel dialog and action, then starts the capture timeout. It throws
     * SystemErrorException when the intent lacks the duration extra; onCreate catches that, so the
     * screen then runs with no timeout. The duration is in seconds, and a value of zero or less,
     * including the -1 default, also means no timer.
     */
    public final void setupDialog() throws SystemErrorException {

        int styleResId;
        /*full screen support */
        if (IntegrateHKIDApi.isFullScreen()) {
            // The full-screen theme is used only when the host enabled full-screen mode.
            styleResId = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
        } else styleResId = android.R.style.Theme_Black_NoTitleBar;
        dialog = new Dialog(PreviewActivity.this, styleResId);
        dialog.setCancelable(false);
        // On API 28 and up the dialog window may draw into the display cutout in short-edges mode,
        // matching its translucent status bar.
        if (IntegrateHKIDApi.isFullScreen() && Build.VERSION.SDK_INT >= 28) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        /*full screen support */
        cancelAction = new CancelAction();
        // Cancellation is reported in portrait and routed through PreviewCancelListener, which
        // receives this activity.
        cancelAction.setOrientation(CancelAction.Orientation.portrait);
        cancelAction.setOnCancelListener(new PreviewCancelListener(this));
        // Showing the dialog silences any voice-over in progress.
        dialog.setOnShowListener(dialog1 -> {
            if (ttsHelper != null) ttsHelper.stop();
        });
        // The duration extra is mandatory; without it the method throws before any timer exists.
        if (!getIntent().hasExtra("tlk.card.timerDuration.duration"))
            throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
        savedInstance.setDuration(getIntent().getIntExtra("tlk.card.timerDuration.duration", -1));
        if (savedInstance.getDuration() > 0) {
            // Seconds become milliseconds and ticks come every 250 ms; a duration of 30 runs the
            // timer for 30000 ms.
            countDownTimer = new CountDownTimer(savedInstance.getDuration() * 1000, 250) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Stores the whole seconds left: the cast applies to millisUntilFinished
                    // before the division, so 12750 ms is stored as 12.
                    savedInstance.setDuration((int) millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // On expiry it broadcasts TIMEOUTACTION only to receivers holding this
                    // package's SEND_TIMEOUT_SMS permission, sets RESULT_TIMEOUT and finishes.
                    Intent resultIntent = new Intent();
                    resultIntent.setAction("TIMEOUTACTION");
                    sendBroadcast(resultIntent, getApplicationContext().getPackageName() + ".SEND_TIMEOUT_SMS");
                    setResult(CardIOConstants.RESULT_TIMEOUT, null);

                    // reset capture options to their defaults
                    IntegrateHKIDApi.setDisableGlareDetection(false);
                    // Same option reset as in finishWithResult, so settings made on the static
                    // IntegrateHKIDApi for this capture do not carry over to the next one.
                    IntegrateHKIDApi.setDisableChecking(false);
                    IntegrateHKIDApi.setEnableBubbleLevel(false);
                    IntegrateHKIDApi.setEnableYearOnlyOfBirthday(false);
                    IntegrateHKIDApi.setRejectCardBackgroundLowerEqualThanGrayscale2003FV(false);
                    IntegrateHKIDApi.setRejectCardBackgroundLowerEqualThanGrayscale2018(false);
                    IntegrateHKIDApi.setRejectCardBackgroundLowerEqualThanGrayscaleEep(false);
                    IntegrateHKIDApi.setRejectCardBackgroundLowerEqualThanGrayscaleCnid(false);
                    IntegrateHKIDApi.setTimeoutForShowNoFaceAlert(-1);
                    savedInstance.resetInstance();
                    finish();
                }
            };
            countDownTimer.start();

        }
    }

    /**
     * Builds the screen in a fixed order: TTS helper and locale, window flags and permission
     * request, model asset copy, intent options, dialog and timer, preview view and overlay,
     * back-camera choice, then the asynchronous recognizer start and output folder setup. The
     * camera itself is opened later in onResume.
     */
    @SuppressLint("InlinedApi")
    @TargetApi(16)
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper gets this activity as TtsInitCallback, so onTtsInitSuccess or onTtsInitFailed
        // runs once the engine has initialized.
        ttsHelper = new LanguageTTSHelper(getApplicationContext(), IntegrateHKIDApi.enableVoiceOver, this);
        // Without the locale extra the code falls back to "EN" and does not call the locale
        // updaters; with it both locale and resources are switched.
        if (!getIntent().hasExtra("com.telletro.card.languageOrLocale")) {
            locale = "EN";
            Logger.debug(PreviewActivity.class, "locale reset");

        } else {
            locale = getIntent().getStringExtra("com.telletro.card.languageOrLocale");
            LocaleUtils.updateLocale(this, locale);
            LocaleUtils.updateResources(this, locale);
        }
        // 全屏并竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The screen stays on while the camera runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to come before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The permission is only requested here and the answer is not awaited; onResume finishes
        // with RESULT_PERMISSION_DENIED if it is still denied.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
        File tmpDir = new File(tmpDirPath);
        if (!(tmpDir.exists() && tmpDir.isDirectory())) {
            tmpDir.mkdirs();
        }
        // From here on the paths point into the app's private files directory.
        filesDirPath = this.getFilesDir().getAbsolutePath();
        tmpDirPath = filesDirPath + "/.tmp/";
        modelPath = tmpDirPath + modelFileName;

        try {
            // Lists the root of the APK assets; an IOException is only logged and leaves modelPath
            // on the current model name.
            String[] fileNames = this.getResources().getAssets().list("");
            List<String> lists = Arrays.asList(fileNames);
            // When the model asset exists it is copied out to tmpDirPath so the recognizer gets a
            // real file path.
            if (lists.contains(modelFileName)) {
                modelPath = tmpDirPath + modelFileName;
                SDCardUtils.copyAssetsSingleFile(this, tmpDirPath, modelFileName);
                Logger.debug(OcrEngine.class, "Contains model file, name: " + modelFileName);
            }
            String oldModelName = "mnn3d1_mobile.data";
            // The older asset is checked second, so when both exist modelPath ends up on the older
            // file.
            if (lists.contains(oldModelName)) {
                modelPath = tmpDirPath + oldModelName;
                SDCardUtils.copyAssetsSingleFile(this, tmpDirPath, oldModelName);
                Logger.debug(OcrEngine.class, "Contains model file, name: " + oldModelName);
            }
        } catch (IOException e) {
            Logger.debug(OcrEngine.class, "error: " + e.getMessage());
        }


        // Has to be set before setupDialog, which stores the timeout into this instance.
        savedInstance = SavedInstance.getInstance();

        // isCnPassport changes only when the extra is present.
        if (getIntent().hasExtra("com.tlk.card.type.passport")) {
            isCnPassport = getIntent().getBooleanExtra("com.tlk.card.type.passport", false);
        }

        Logger.debug(PreviewActivity.class, String.format("PassportCallBack exist: %s", IntegrateHKIDApi.getPassportCustomViewCallback() != null));
        // A registered custom view callback is taken over; otherwise verificationCallback stays
        // null and the default close behavior applies.
        if (IntegrateHKIDApi.getPassportCustomViewCallback() != null) {
            verificationCallback = IntegrateHKIDApi.getPassportCustomViewCallback();
        }

        // Sticky immersive mode hides the status and navigation bars; a swipe shows them only
        // briefly.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        /*Full screen support*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        savedInstance = SavedInstance.getInstance();
        try {
            // A missing duration extra is only printed; the screen carries on without a timeout.
            setupDialog();
        } catch (SystemErrorException e) {
            e.printStackTrace();
        }
        previewView = new PreviewView(this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RelativeLayout cardContainer = new RelativeLayout(this);
        cardContainer.setBackgroundColor(-1436129690);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // previewView fills the container; its own onLayout places the surface and the overlay.
        cardContainer.addView(previewView, lp);
        setContentView(cardContainer);
        rootLayout = cardContainer;

        // hint text and close/flash buttons for the portrait capture overlay
        addOverlay:
        {
            // overlayAdded keeps the hint and buttons from being added twice; it is set only after
            // the views are attached.
            if (!overlayAdded) {
                hintView = new TextView(this);
                hintView.setTextSize(16);
                hintView.setTextColor(Color.WHITE);
                hintView.setText(null);
                ImageView closebutton = new ImageView(this);
                ImageView flashLightbutton = new ImageView(this);

                // Screen width in pixels and display density scale the hint and button placement
                // below.
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                float scaleNum = getResources().getDisplayMetrics().density;

                RelativeLayout.LayoutParams hintLp = new RelativeLayout.LayoutParams(
                        screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);//设置TextView的尺寸
                hintView.setGravity(Gravity.CENTER);
                hintLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                hintLp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                // The hint is turned 90 degrees and shifted left by a share of the screen width;
                // at 1080 px wide the shift is 1080 / 2.4 = 450 px.
                hintView.setRotation(90);
                hintView.setTranslationX((float) (-screenWidth / 2.4));
                RelativeLayout.LayoutParams lpForCloseButton = null;
                RelativeLayout.LayoutParams lpForFlashButton = null;
                // Button images are decoded only when showCloseButton is true; a missing asset or
                // an IOException leaves the block by break before any overlay view is added, so
                // hintView then stays detached and overlayAdded stays false.
                if (showCloseButton) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 1 decodes the icons at full resolution.
                        options.inSampleSize = 1;
                        Bitmap bitmap1 = decodeAsset("cui_close.png", options);
                        if (bitmap1 == null)
                            break addOverlay;
                        closebutton.setImageBitmap(bitmap1);
                        lpForCloseButton = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lpForCloseButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        lpForCloseButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        Log.e("density", "" + scaleNum);
                        Log.e("width", "" + screenWidth);
                        // Margins are in dp, 20 and 30 times density, e.g. 60 and 90 px at density
                        // 3.
                        lpForCloseButton.rightMargin = (int) (20 * scaleNum);
                        lpForCloseButton.bottomMargin = (int) (30 * scaleNum);

                        closebutton.setFocusableInTouchMode(false);
                        // A tap on the close icon hands control to CancelPreviewClickListener.
                        closebutton.setOnClickListener(new CancelPreviewClickListener(this));

                        //flash light button
                        BitmapFactory.Options options1 = new BitmapFactory.Options();
                        options1.inSampleSize = 1;
                        Bitmap bitmap2 = decodeAsset("cui_flash.png", options1);
                        Bitmap bitmap3 = decodeAsset("cui_flash_close.png", options1);
                        if (bitmap2 == null || bitmap3 == null)
                            break addOverlay;
                        // The button starts with the cui_flash_close image;
                        // TorchToggleClickListener receives the button and both images.
                        flashLightbutton.setImageBitmap(bitmap3);
                        lpForFlashButton = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lpForFlashButton.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
                        lpForFlashButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        Log.e("density", "" + scaleNum);
                        Log.e("width", "" + screenWidth);
                        lpForFlashButton.rightMargin = (int) (20 * scaleNum);
                        lpForFlashButton.topMargin = (int) (30 * scaleNum);

                        flashLightbutton.setFocusableInTouchMode(false);
                        flashLightbutton.setOnClickListener(new TorchToggleClickListener(this, flashLightbutton, bitmap3, bitmap2));
                    } catch (IOException e) {
                        break addOverlay;
                    }

                }

                // The hint view is added even when the buttons are hidden.
                rootLayout.addView(hintView, hintLp);
                if (showCloseButton) {
                    rootLayout.addView(closebutton, lpForCloseButton);
                    rootLayout.addView(flashLightbutton, lpForFlashButton);
                }

                // Set only after all views are attached.
                overlayAdded = true;
            }
        }

        // 识别使用相机
        cameraCount = Camera.getNumberOfCameras();
        // Picks the first back-facing camera; cameras whose info cannot be read are skipped, and
        // if none faces back defaultCameraId keeps 0.
        CameraInfo cameraInfo = new CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Log.e("Camera index", "" + i);
            try {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                    Log.e("Camera defaultCameraId", "" + i);
                    defaultCameraId = i;
                    break;
                }
            } catch (Exception e) {
            }
        }
        // A touch on the preview starts a single auto-focus with no callback, so it never changes
        // isFocused; returning false lets the touch continue to other handlers.
        previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (camera != null) {
                    camera.autoFocus(null);
                }
                return false;
            }
        });
        // Recognition needs the app key; without it the activity finishes as RESULT_CANCELED
        // through finishWithResult.
        if (IntegrateHKIDApi.getAppKey() != null) {
            new AsyncTask<Void, Void, Integer>() {

                @Override
                protected Integer doInBackground(Void... params) {
                    // Model loading runs off the UI thread with modelPath as settled above.
                    return (ICCardUtil.initICCardRecognizer((Application) getApplicationContext(), IntegrateHKIDApi.getAppKey(), modelPath));
                }

                @Override
                protected void onPostExecute(Integer result) {
                    // A nonzero status finishes with NO_RESULT_CODE and the status in
                    // EXTRA_KEY_RESULT_ERROR_CODE; zero enables frame processing through
                    // modelReady.
                    if (result != 0) {
                        Intent value = new Intent();
                        value.putExtra("EXTRA_KEY_RESULT_ERROR_CODE", result);
                        setResult(NO_RESULT_CODE, value);
                        finish();
                    } else {
                        modelReady = true;
                    }
                }

            }.execute();
        } else {
            finishWithResult(Activity.RESULT_CANCELED, null);
        }
        // The output folder is the intent path plus "/passport/".
        if (getIntent().hasExtra("tlk.card.path")) {
            cardPath = getIntent().getStringExtra("tlk.card.path");
        }
        cardPath = cardPath + "/passport/";
        // When the saved request code is -1, earlier card files in this folder are cleared first.
        if (savedInstance.getCurrentRequestCode() == -1) {
            SdkHelper.clearCardFiles(this, cardPath);
        }
    }

    /**
     * Stops background work: the one-byte frame makes FrameProcessor.run return, pending
     * auto-focus messages are dropped, and the tone generator, timer and TTS engine are released.
     * The -1 sizes sent with that frame are never read, because run returns before using them.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (processThread != null) {
            processThread.offerFrame(new byte[]{0}, -1, -1);
        }
        autoFocusHandler.removeMessages(100);
        if (toneGenerator != null)
            toneGenerator.release();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (ttsHelper != null) ttsHelper.shutdown();
    }


    /**
     * Releases the camera. The field is cleared before release, so the auto-focus handler and
     * touch listener, which test it for null, skip it afterwards; the preview callback and the
     * view's own reference are dropped as well.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (ttsHelper != null) ttsHelper.stop();
        if (camera != null) {
            Camera oCamera = camera;
            camera = null;
            oCamera.setOneShotPreviewCallback(null);
            previewView.camera = null;
            oCamera.release();
        }
    }

    /**
     * Gatekeeper for one-shot frames. A frame goes to FrameProcessor only when focus is confirmed
     * or assumed, the model is ready and the countdown is below zero; that path returns without
     * re-arming, leaving the thread to ask for the next frame. Any other frame re-arms the
     * callback here, so requests stay one at a time.
     */
    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // The first frame starts the stability clock and schedules the first focus round 100 ms
        // later.
        if (frameCountdown == 10) {
            stableStartTime = System.currentTimeMillis();
            autoFocusHandler.sendEmptyMessageDelayed(100, 100);
        }
        // Fallback: once stableDurationMs (2000 ms) have passed without confirmed focus, focus is
        // treated as achieved and the clock restarts.
        if (!isFocused && System.currentTimeMillis() - stableStartTime >= stableDurationMs) {
            boolean focused = isFocused;
            if (!focused) {
                LogUtils.log("PreviewActivity", "\u7a33\u5b9a\u8017\u65f6 \uff1a ", focused, System.currentTimeMillis() - stableStartTime);
                stableStartTime = System.currentTimeMillis();
            }
            isFocused = true;
        }
        // frameCountdown keeps falling past zero and is never reset, so after the first eleven
        // frames only focus and modelReady gate processing.
        int remaining = frameCountdown - 1;
        frameCountdown = remaining;
        if (isFocused && modelReady && remaining < 0) {
            // The preview size is read for each frame so FrameProcessor gets dimensions that match
            // data.
            Camera.Size size = camera.getParameters().getPreviewSize();
            // A new thread is started when none exists or the previous one has ended, for example
            // after a stop frame or an exception.
            if (processThread == null || !processThread.isAlive()) {
                processThread = new FrameProcessor(0);
                processThread.start();
            }
            processThread.offerFrame(data, size.width, size.height);
            return;
        }
        LogUtils.log("PreviewActivity", "\u7a33\u5b9a\u8017\u65f6 \uff1a ", remaining, isFocused, System.currentTimeMillis() - stableStartTime);
        // Uses the field, not the parameter, so no new request is armed once onPause has cleared
        // it.
        if (this.camera != null) {
            this.camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Opens the chosen camera, hands it and its supported preview sizes to previewView, sets the
     * display orientation and arms the first one-shot frame. On API 23 and up a denied permission
     * finishes with RESULT_PERMISSION_DENIED; a failed open shows a non-cancelable alert whose OK
     * button goes to PreviewExitListener.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            setResult(CardIOConstants.RESULT_PERMISSION_DENIED, null);
            finish();
        } else {
            try {
                // Camera.open throws on failure, which the catch below turns into the alert.
                this.camera = Camera.open(defaultCameraId);
            } catch (Exception e) {
                e.printStackTrace();
                new AlertDialog.Builder(this).setMessage(R.string.fail_to_contect_camcard)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new PreviewExitListener(this))
                        .create().show();
                return;
            }
            previewView.camera = this.camera;
            if (this.camera != null) {
                Camera.Parameters parameters = this.camera.getParameters();
                // Giving the view its sizes and requesting layout makes onMeasure pick
                // previewSize, which surfaceChanged needs before it can configure the camera.
                previewView.supportedSizes = parameters.getSupportedPreviewSizes();
                previewView.requestLayout();
            }
            // Display orientation combines the sensor mounting angle with the screen rotation:
            // orientation 90 at ROTATION_0 gives (90 - 0 + 360) % 360 = 90; the added 360 keeps
            // the result non-negative, e.g. 0 - 270 + 360 = 90.
            CameraInfo cameraInfo = new CameraInfo();
            Camera.getCameraInfo(defaultCameraId, cameraInfo);
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            int result = (cameraInfo.orientation - degrees + 360) % 360;
            this.camera.setDisplayOrientation(result);
            try {
                this.camera.setOneShotPreviewCallback(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // From the second resume on, the code does not wait for surface callbacks: it attaches
            // and starts the camera by calling them directly and restarts the focus loop; on the
            // first resume the real callbacks do this.
            if (wasResumed) {
                previewView.surfaceCreated(previewView.surfaceHolder);
                // Surface.ROTATION_0 is passed as the format argument; surfaceChanged ignores both
                // format and size.
                previewView.surfaceChanged(previewView.surfaceHolder, Surface.ROTATION_0,
                        previewView.surfaceView.getWidth(), previewView.surfaceView.getHeight());
                autoFocusHandler.sendEmptyMessageDelayed(100, 100);
            }
            wasResumed = true;
        }
    }

    /**
     * 用于相机预览的View。layout时高度撑满，宽度等比例。surfaceChanged中设置Camera的Parameters
     */
    public final class PreviewView extends ViewGroup implements SurfaceHolder.Callback {

        public SurfaceView surfaceView = null;
        public SurfaceHolder surfaceHolder = null;
        /**
         * Chosen in onMeasure; surfaceChanged uses it for the camera preview size and for the
         * overlay's guideHeight.
         */
        public Camera.Size previewSize = null;
        /**
         * Set by onResume; while null, onMeasure picks no preview size.
         */
        public List<Camera.Size> supportedSizes = null;
        /**
         * The view's own camera reference, separate from the activity field; onPause clears both.
         */
        public Camera camera = null;
        public CaptureOverlayView overlayView = null;

        /**
         * Child order matters to onLayout: index 0 is the surface, index 1 an empty TextView and
         * index 2 the capture overlay.
         */
        public PreviewView(Context context) {
            super(context);

            this.surfaceView = new SurfaceView(context);
            this.addView(this.surfaceView);

            this.addView(new TextView(context));

            overlayView = new CaptureOverlayView(context);
            this.addView(overlayView);

            this.surfaceHolder = this.surfaceView.getHolder();
            // The view registers itself for the surface lifecycle callbacks below.
            this.surfaceHolder.addCallback(this);
        }

        /**
         * Accepts the offered size, then picks the supported preview size whose width-to-height
         * ratio is within 0.15 of the view's long-to-short ratio and whose width is nearest the
         * view's long side. For a 1080×2160 view r is 2.0 and h 2160: 1920×1080 (ratio 1.78)
         * fails, 2160×1080 matches with difference 0. A 720×1280 entry wins outright and ends the
         * search.
         */
        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = resolveSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
            int height = resolveSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
            this.setMeasuredDimension(width, height);
            Log.d("Preview", "xxxx onMesaure " + width + " " + height);
            float r = 0.0f;
            if (supportedSizes != null) {
                if (height > 0 && width > 0) {
                    // r is at least 1 whenever both dimensions are positive; it stays 0 when
                    // either one is zero.
                    r = height > width ? (float) height / width : (float) width / height;
                }
                int h = Math.max(height, width);
                Camera.Size bestSize = null;
                // dif starts at the long side, so a candidate must be closer than that to be
                // taken, and the first of equally close sizes wins.
                int dif = h;
                for (Camera.Size s : supportedSizes) {
                    float c = (float) (s.width) / (float) (s.height);
                    Log.d("Preview", "" + s.width + ",h:" + s.height + "," + "r:" + c + ",radio:" + r);
                    if (Math.abs(c - r) < 0.15f) {
                        int ndif = Math.abs(s.width - h);
                        Log.d("Preview", "h:" + s.height + ",dif:" + dif);
                        if (dif > ndif) {
                            dif = ndif;
                            bestSize = s;
                        }
                    }

                    if (s.height == 1280 && s.width == 720) {
                        bestSize = s;
                        break;
                    }
                }

                // Fallback when nothing matched: the first supported size, or the second when the
                // list has more than two entries and the first is square.
                if (bestSize == null) {
                    if (supportedSizes.size() > 2
                            && supportedSizes.get(0).height == supportedSizes.get(0).width)
                        bestSize = supportedSizes.get(1);
                    else
                        bestSize = supportedSizes.get(0);
                }
                previewSize = bestSize;
                Log.d("Preview", "xxxx mPreviewSize " + previewSize.width + " " + previewSize.height);
            }
        }

        /**
         * Binds the camera to the surface when one is attached; an IOException is only logged and
         * leaves the preview without output.
         */
        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            try {
                if (this.camera != null) {
                    this.camera.setPreviewDisplay(holder);
                }
            } catch (IOException exception) {
                Log.e("Preview", "IOException caused by setPreviewDisplay()", exception);
            }
        }

        /**
         * Configures and starts the preview and needs previewSize from onMeasure. Frames are set
         * to NV21, the format FrameProcessor hands to the recognizer, and the picture size closest
         * to four million pixels is chosen.
         */
        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            if (this.camera != null) {
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setRotation(90);
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                parameters.setPreviewFormat(ImageFormat.NV21);
                this.requestLayout();
                // The overlay reads guideHeight when it places the close-button anchor.
                overlayView.guideHeight = previewSize.width;
                List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
                int diff_mp = Integer.MAX_VALUE;
                Camera.Size match = null;
                for (Camera.Size s : pictureSizes) {
                    // Example: 2592×1944 is 1,038,848 pixels away from the target and 2304×1728
                    // only 18,688, so the latter wins; on ties the earlier size stays.
                    int nmp = Math.abs(s.width * s.height - 4000000);
                    if (nmp < diff_mp) {
                        match = s;
                        diff_mp = nmp;
                    }
                }
                // With an empty list match stays null and the picture size is left unchanged.
                if (match != null) parameters.setPictureSize(match.width, match.height);
                this.camera.setParameters(parameters);
                // Important: Call startPreview() to start updating the preview
                // surface.
                this.camera.startPreview();
            }
        }

        /**
         * Stops the preview when the surface goes away; the camera itself is released in onPause.
         */
        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            if (this.camera != null) {
                this.camera.stopPreview();
            }
        }

        /**
         * Runs only when the bounds change. The surface and the overlay share one rectangle; width
         * * height / width equals height for nonzero width, so top is 0 and both span the whole
         * view. The TextView at index 1 is laid out with the parent's own l, t, r, b.
         */
        @Override
        public final void onLayout(boolean changed, int l, int t, int r, int b) {
            if (changed && this.getChildCount() > 0) {
                final View child = this.getChildAt(0);
                int width = r - l, height = b - t;

                int previewHeight = width * height / width;
                int top = (height - previewHeight) / 2;
                int bottom = (height + previewHeight) / 2;
                child.layout(0, top, width, bottom);
                overlayView.layout(0, top, width, bottom);
                this.getChildAt(1).layout(l, t, r, b);
            }
        }
    }

    /**
     * Shared by the UI thread and FrameProcessor: set by the focus callback or the 2000 ms
     * fallback, and required together with a matched card before OCR runs.
     */
    public boolean isFocused = false;

    /**
     * Success marks the camera focused; failure clears the flag and asks at once for another
     * round. Either way another round is scheduled 2000 ms later, so focusing repeats for as long
     * as message 100 keeps arriving.
     */
    public Camera.AutoFocusCallback autoFocusListener = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                if (null != camera) {
                    isFocused = true;
                }
            } else {
                if (null != camera) {
                    isFocused = false;
                    autoFocusHandler.sendEmptyMessage(100);
                }
            }
            autoFocusHandler.sendEmptyMessageDelayed(100, 2000);
        }
    };


    // auto focus helper
    @SuppressLint("HandlerLeak")
    public Handler autoFocusHandler = new Handler() {
        // Message 100 starts one focus round with autoFocusListener while a camera is open;
        // exceptions from autoFocus are only printed, and other message codes are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (null != camera) {
                        try {
                            camera.autoFocus(autoFocusListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Draws the capture frame over the camera preview and handles taps on the close button.
     */
    @SuppressLint("InlinedApi")
    public final class CaptureOverlayView extends View {
        /**
         * This view's own paint, used only to draw the close bitmap; its color follows isSuccess.
         */
        public Paint paint = null;
        public Bitmap closeBitmap;
        /**
         * Tap target computed on the first draw; null before that, which onTouchEvent checks.
         */
        public Rect closeButtonRect;
        /**
         * Integer copy of the guide rectangle, used to place the close-button anchor.
         */
        public Rect guideRect;

        public Point anchorPoint;

        /**
         * Written by FrameProcessor with the corner match result and read on the next draw to pick
         * the outline color.
         */
        public boolean isSuccess = false;

        public CaptureOverlayView(Context context) {
            super(context);

            this.paint = new Paint();
            this.paint.setColor(0xffff0000);
        }

        public int colorRed = 0xff01d2ff;
        public int colorGreen = 0xff2a7df3;
        /**
         * Set from previewSize.width in surfaceChanged.
         */
        public int guideHeight;

        /**
         * Computes the guide geometry on the first draw only, then strokes the guide on every
         * draw: white when isSuccess is false, green when true, with an 18 px stroke and 28 px
         * corners around rectF. The host callback may draw on top, and the close bitmap is drawn
         * last.
         */
        @Override
        public final void onDraw(Canvas canvas) {
            int originWidth = this.getWidth();
            int originHeight = this.getHeight();
            if (needsLayout) {
                // Geometry setup; because needsLayout is cleared afterwards, a later size change
                // keeps the first rectangle.
                float d = CaptureOverlayView.this.getResources().getDisplayMetrics().density;
                cornerRadius = 0;
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                strokeWidth = 4 * d;

                // Guide rectangle from getPreviewBounds for this view's size: at 1080×2000 with
                // ratio 0.704, left 135 and right 945 give a height of 810 / 0.704 ≈ 1150.6, so
                // top ≈ 424.7 and bottom ≈ 1575.3.
                final HashMap<String, Float> bounds = PreviewActivity.this.getPreviewBounds(getWidth(), getHeight());
                final float left = bounds.get("left");
                final float right = bounds.get("right");
                final float top = bounds.get("top");
                final float bottom = bounds.get("bottom");

                path.reset();
                rectF.set(left, top, right, bottom);
                path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
                guideRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
                // The close target is a square of 30 × scale px with scale = density / 1.5, e.g.
                // 60 px at density 3.
                float scale = getResources().getDisplayMetrics().density / 1.5f;
                closeBitmap = BitmapFactory.decodeResource(getResources(), com.telletro.card.R.drawable.tlk_cancel_btn);
                Point point = new Point();
                PreviewActivity.this.getWindow().getWindowManager().getDefaultDisplay().getSize(point);
                int scaledWidth = point.x * 1440;
                if (scaledWidth > point.y * 1080) {
                    int frameWidth = point.y * 1440 / 1080;
                    new Rect((point.x - frameWidth) / 2, 0, (point.x + frameWidth) / 2, point.y);
                } else {
                    int frameHeight = scaledWidth / 1080;
                    new Rect(0, (point.y - frameHeight) / 2, point.x, (point.y + frameHeight) / 2);
                }
                // Anchor sits on the guide's right edge; its y moves below the bottom by (top -
                // guideHeight) / 6 when guideHeight exceeds top, e.g. top 424, bottom 1575 and
                // guideHeight 1920 give 1575 + 249 = 1824.
                anchorPoint = new Point(guideRect.right, guideRect.bottom - (guideRect.top - guideHeight) / 6);
                closeButtonRect = new Rect(
                        (int) (anchorPoint.x - 15f * scale),
                        (int) (anchorPoint.y - 15f * scale),
                        (int) (anchorPoint.x + 15f * scale),
                        (int) (anchorPoint.y + 15f * scale));
                needsLayout = false;
            }
            canvas.save();
            canvas.restore();

            // The own paint's color tracks the match state; the outline itself uses the activity
            // paint below.
            paint.setColor(isSuccess ? colorGreen : colorRed);
            paint.setStrokeWidth(strokeWidth);
            if (!isSuccess) {
                PreviewActivity.this.paint.clearShadowLayer();
                PreviewActivity.this.paint.setStyle(Paint.Style.FILL);
                PreviewActivity.this.paint.setColor(Color.WHITE);
                PreviewActivity.this.paint.setStyle(Paint.Style.STROKE);
                PreviewActivity.this.paint.setStrokeWidth(18);
                PreviewActivity.this.path = new Path();

                PreviewActivity.this.path.addRoundRect(new RectF(rectF), 28, 28, Path.Direction.CW);
                canvas.drawPath(PreviewActivity.this.path, PreviewActivity.this.paint);

            } else {
                PreviewActivity.this.paint.clearShadowLayer();
                PreviewActivity.this.paint.setStyle(Paint.Style.FILL);
                PreviewActivity.this.paint.setColor(Color.GREEN);
                PreviewActivity.this.paint.setStyle(Paint.Style.STROKE);
                PreviewActivity.this.paint.setStrokeWidth(18);
                PreviewActivity.this.path = new Path();

                PreviewActivity.this.path.addRoundRect(new RectF(rectF), 28, 28, Path.Direction.CW);
                canvas.drawPath(PreviewActivity.this.path, PreviewActivity.this.paint);
            }
            PreviewActivity.this.paint.setStyle(Paint.Style.FILL);
            // Each redraw sets tipText back to the turn-green instruction.
            tipText = LocalizedManager.getString(StringKey.UI_CARD_PASSPORT_INSTR_TURN_GREEN);

            // The callback gets the guide rectangle after the outline is drawn, so its drawing
            // lands above the outline but below the close bitmap.
            if (verificationCallback != null)
                verificationCallback.onDrawCaptureView(rectF, canvas);//绘制callback

            canvas.save();
            canvas.restore();
            // The bitmap is skipped when it is missing or recycled.
            if (closeBitmap != null && !closeBitmap.isRecycled()) {
                canvas.drawBitmap(closeBitmap, null, closeButtonRect, paint);
            }

        }

        /**
         * Recomputed as 4 dp on the first draw.
         */
        public float strokeWidth = 2;
        /**
         * True until the first onDraw has computed the geometry.
         */
        public boolean needsLayout = true;
        /**
         * Guide rectangle in view coordinates; also passed to verificationCallback.
         */
        public RectF rectF = new RectF();
        public Path path = new Path();
        public float cornerRadius = 12;

        /**
         * On a finger-down inside closeButtonRect it stops speech and either lets
         * verificationCallback handle the cancel or finishes as RESULT_CANCELED. The touch becomes
         * a zero-size rectangle, so Rect.intersects holds only when the point lies strictly inside
         * the button. Returning false means the view never consumes the gesture.
         */
        @Override
        public final boolean onTouchEvent(MotionEvent ev) {
            try {
                if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    Point projectPoint = new Point((int) ev.getX(), (int) ev.getY());
                    float r = 0f;
                    Rect projectRect = new Rect((int) (projectPoint.x - r), (int) (projectPoint.y - r), (int) (projectPoint.x + r), (int) (projectPoint.y + r));

                    if (closeButtonRect != null && Rect.intersects(closeButtonRect, projectRect)) {
                        if (ttsHelper != null) ttsHelper.stop();
                        if (verificationCallback != null)
                            verificationCallback.onCancel(dialog, cancelAction);
                        else
                            finishWithResult(RESULT_CANCELED, null);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /* checks whether enough fields of the OCR result are filled */
    public static boolean isValidResult(PreviewActivity activity, String result) {
        // Parses the JSON into RecognizeData and scores the share of non-empty item values; a
        // parse failure or a null item list lands in the catch and yields false.
        try {
            Gson gson = new Gson();
            Object obj = gson.fromJson(result, (Type) RecognizeData.class);
            RecognizeData recognizeData = Primitives.wrap(RecognizeData.class).cast(obj);
            List<RecognizeData.ItemListBean> list = recognizeData.getItem_list();
            Log.e("PreviewActivity", "checkRresult: list.size() " + list.size());
            boolean isValid = false;
            // ID cards pass outright when both issue_authority and validate_date carry values;
            // otherwise the filled count is divided by size - 2 and must exceed 0.7.
            if ("id_card".equals(activity.cardType)) {
                int worthCount = 0;
                int borderCount = 0;
                for (int i = 0; i < list.size(); i++) {
                    String value = list.get(i).getValue();
                    String key = list.get(i).getKey();
                    Log.e("PreviewActivity", "checkRresult: key " + key);
                    if (!TextUtils.isEmpty(value)) {
                        if("issue_authority".equals(key)){
                            borderCount++;
                        }
                        if("validate_date".equals(key)){
                            borderCount++;
                        }
                        worthCount++;
                    }
                }
                if (borderCount != 2){
                    Log.e("PreviewActivity", "checkRresult: worthyCount " + worthCount);
                    // Example: 9 items with 6 filled give 6 / 7 ≈ 0.857, which passes.
                    double f = worthCount * 1.0 / (list.size() - 2);
                    Log.e("PreviewActivity", "checkRresult: f " + f);
                    if (f > 0.7) {
                        isValid = true;
                    }
                } else {
                    isValid = true;
                }
            } else {
                // Other types compare the filled share of all items with a threshold: 0.35 for
                // vehicle_license, 0.6 for pass_port, 0.7 otherwise.
                double deature = 0.7;
                if ("vehicle_license".equals(activity.cardType)) {
                    deature = 0.35;
                }
                if ("pass_port".equals(activity.cardType)) {
                    deature = 0.6;
                }
                int worthCount = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i).getValue())) {
                        worthCount++;
                    }
                }
                Log.e("PreviewActivity", "checkRresult: worthyCount " + worthCount);
                // For a passport, 7 of 10 filled gives 0.7 and passes, 6 of 10 gives exactly 0.6
                // and fails because the test is strict; an empty list gives 0.0 / 0 = NaN, which
                // fails every comparison.
                double f = worthCount * 1.0 / (list.size());
                Log.e("PreviewActivity", "checkRresult: f " + f);
                if (f > deature) {
                    isValid = true;
                } else {
                    isValid = false;
                }
            }
            return isValid;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hint text written by FrameProcessor and by the overlay's onDraw; PreviewTextUpdater is
     * posted to the UI thread after the worker changes it.
     */
    public String tipText = "";
    public boolean unusedFlag = false;

    /**
     * Computes the guide rectangle for an area: a 12.5% margin on each side, a height of width /
     * ratio, centered vertically. The ratio is 0.704 for driver_license, vehicle_license and
     * pass_port, 0.618 otherwise. For a 720-wide, 1280-tall area with 0.704: left 90, right 630,
     * height ≈ 767.0, top ≈ 256.5, bottom ≈ 1023.5. When the height exceeds the area, top goes
     * negative.
     */
    public final HashMap<String, Float> getPreviewBounds(int guidWidth, int guidHeight) {
        float radio = 0.618f;
        if (!"id_card".equals(cardType)) {
            if ("driver_license".equals(cardType) || "vehicle_license".equals(cardType) || "pass_port".equals(cardType)) {
                radio = 0.704f;
            }
        }
        HashMap<String, Float> map = new HashMap<>();
        float left = guidWidth * 0.125f;
        float right = guidWidth - left;
        float width = right - left;
        float height = width / radio;
        float top = (guidHeight - height) / 2;
        map.put("left", left);
        map.put("right", right);
        map.put("top", top);
        map.put("bottom", guidHeight - top);

        return map;
    }

    public boolean overlayAdded = false;

    /**
     * When false, onCreate adds only the hint, without the close and flash buttons.
     */
    public boolean showCloseButton = true;

    /**
     * Decodes an asset image and closes the stream even when decoding throws; a missing asset
     * throws IOException from open.
     */
    private Bitmap decodeAsset(String name, BitmapFactory.Options options) throws IOException {
        InputStream in = getAssets().open(name);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Common exit: sets the result, puts the listed IntegrateHKIDApi capture options back to their
     * defaults, resets the shared SavedInstance and finishes. The timeout handler in setupDialog
     * repeats the same resets.
     */
    public final void finishWithResult(int resultCode, Intent value) {
        setResult(resultCode, value);
        IntegrateHKIDApi.setDisableGlareDetection(false);
        IntegrateHKIDApi.setDisableChecking(false);
        IntegrateHKIDApi.setEnableBubbleLevel(false);
        IntegrateHKIDApi.setEnableYearOnlyOfBirthday(false);
        IntegrateHKIDApi.setRejectCardBackgroundLowerEqualThanGrayscale2003FV(false);
        IntegrateHKIDApi.setRejectCardBackgroundLowerEqualThanGrayscale2018(false);
        IntegrateHKIDApi.setRejectCardBackgroundLowerEqualThanGrayscaleEep(false);
        IntegrateHKIDApi.setRejectCardBackgroundLowerEqualThanGrayscaleCnid(false);
        IntegrateHKIDApi.setTimeoutForShowNoFaceAlert(-1);
        savedInstance.resetInstance();
        finish();
    }

    /**
     * Writes bitmap as a quality-100 JPEG to image1.jpg under filesDir/cardPath, creating the
     * folder as needed; fileName does not affect the path. Returns that path, or null when writing
     * fails, a null bitmap included. processRecognition later overwrites the same file.
     */
    public final String saveBitmap(final Bitmap bitmap, String fileName) {
        File dir = new File(getApplicationContext().getFilesDir().getAbsolutePath(), cardPath);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath() + "/image1.jpg";
        File file = new File(path); //图片保存路径
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileOutputStream != null)
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return path;
    }

    /**
     * Worker thread holding at most one pending frame. run takes a frame, turns the detected
     * corners into the portrait guide space, updates the overlay and, on a confirmed match, runs
     * OCR; a valid result ends the thread through processRecognition, otherwise it asks the camera
     * for the next one-shot frame.
     */
    public final class FrameProcessor extends Thread {

        /**
         * Capacity 1 keeps only the newest frame; offerFrame clears a waiting one first.
         */
        public ArrayBlockingQueue<byte[]> frameQueue = new ArrayBlockingQueue<byte[]>(1);
        /**
         * Written by offerFrame on the UI thread and read by run for the frame just taken.
         */
        public int previewWidth, previewHeight;
        /**
         * Per-state counters for checkCardPosition; each branch clears the other two.
         */
        public int stillCount = 0, tooNearCount = 0, tooFarCount = 0;

        public FrameProcessor(int mode) {
            new ArrayList<>();
        }

        @Override
        public final void run() {
            try {
                while (true) {
                    // Wait for next frame.
                    byte[] nv21 = frameQueue.take();

                    // A one-byte array is the stop frame from onDestroy; real NV21 frames are far
                    // larger.
                    if (nv21.length == 1) return;

                    //最终识别区域坐标
                    int imgHeight = previewHeight;
                    int imgWidth = previewWidth;
                    // Width and height are passed swapped because the corners are turned into
                    // portrait: a 1280×720 frame yields bounds for a 720-wide, 1280-tall area.
                    HashMap<String, Float> bounds = getPreviewBounds(imgHeight, imgWidth);
                    float left = bounds.get("left");
                    float right = bounds.get("right");
                    float top = bounds.get("top");
                    float bottom = bounds.get("bottom");

                    int[] pts = ICCardUtil.detectBorder(nv21, previewWidth, previewHeight);
                    if (pts != null) {
                        // Each corner (x, y) becomes (previewHeight - y, x), a 90° clockwise turn;
                        // with previewHeight 720, (100, 200) becomes (520, 100). The loop expects
                        // four points in eight ints.
                        for (int i = 0; i < 4; i++) {
                            int se = pts[i * 2];
                            pts[i * 2] = previewHeight - pts[i * 2 + 1];
                            pts[i * 2 + 1] = se;
                        }
                        Log.d("Array", Arrays.toString(pts));
                        // Both checks run before the overlay update so its color reflects this
                        // frame; OCR needs match, matchTips and isFocused together.
                        boolean matchTips = checkCardPosition((int) left, (int) top, (int) right, (int) bottom, pts);
                        boolean match = isCardInFrame((int) left, (int) top, (int) right, (int) bottom, pts);
                        // Posts PreviewTextUpdater to the UI thread after the checks may have
                        // changed tipText.
                        PreviewActivity.this.runOnUiThread(new PreviewTextUpdater(PreviewActivity.this));
                        previewView.overlayView.isSuccess = match;
                        previewView.overlayView.postInvalidate();
                        Log.e("#", "match" + match + " isf" + isFocused + " matchTips" + matchTips);

                        if (match && isFocused && matchTips) {
                            // OCR gets the unturned NV21 frame with its original size.
                            String result = ICCardUtil.recognizeCardYUV(nv21, previewWidth, previewHeight, cardType);
                            Logger.debug("#", "ocr start" + result);
                            if (result != null && isValidResult(PreviewActivity.this, result)) {
                                tipText = LocalizedManager.getString(StringKey.UI_CARD_PASSPORT_CAPTURE_SUCCESS);
                                PreviewActivity.this.runOnUiThread(new PreviewTextUpdater(PreviewActivity.this));

                                // The preview stops before the beep and file work, so no new
                                // frames arrive meanwhile.
                                camera.stopPreview();
                                try {
                                    Logger.debug("fox:", result);
                                    if (toneGenerator == null)
                                        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
                                    Bitmap bitmap = null;
                                    // The full frame is compressed to JPEG at quality 100 and
                                    // decoded back into a Bitmap so saveBitmap can write
                                    // image1.jpg, which processRecognition then reads.
                                    YuvImage image = new YuvImage(nv21, ImageFormat.NV21, previewWidth, previewHeight, null);
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    image.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 100, stream);
                                    byte[] bytes = stream.toByteArray();
                                    if (bytes.length != 0)
                                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    saveBitmap(bitmap, "image1");
                                    processRecognition(result);
                                    // Success ends the loop and the thread.
                                    return;
                                } catch (Exception e) {
                                    // A failure here is printed; the loop then restarts the
                                    // preview and waits for the next frame.
                                    e.printStackTrace();
                                }
                            } else {
                                Log.d("fox:", "null");
                            }
                            // Reached after an invalid OCR result or a failed save, restarting the
                            // preview.
                            camera.startPreview();
                        }
                    } else {
                        // No border found: the guide goes back to white.
                        previewView.overlayView.isSuccess = false;
                        previewView.overlayView.postInvalidate();
                    }
                    // Asks for the next frame; while the thread is working, this is the only place
                    // a frame is requested.
                    if (camera != null) {
                        camera.setOneShotPreviewCallback(PreviewActivity.this);
                    }
                }
            } catch (Exception e) {
                // Any exception, an interrupted take included, ends the loop after printing.
                e.printStackTrace();
            }
        }

        /**
         * Compares each detected corner with the matching guide corner, within 120 px on both
         * axes: pts[6..7] top-left, pts[0..1] top-right, pts[2..3] bottom-right, pts[4..5]
         * bottom-left. Three or four matches count as a hit, increment the activity's matchCount
         * and return true; fewer reset it and return false. Example: guide left 90, top 256 and
         * corner (150, 300) differ by 60 and 44, so that corner matches.
         */
        public final boolean isCardInFrame(int left, int top, int right, int bottom, int[] pts) {
            int offsetSmall = 120;
            int matchCount = 0;
            if (Math.abs(left - pts[6]) < offsetSmall && Math.abs(top - pts[7]) < offsetSmall)
                matchCount++;
            if (Math.abs(right - pts[0]) < offsetSmall && Math.abs(top - pts[1]) < offsetSmall)
                matchCount++;
            if (Math.abs(right - pts[2]) < offsetSmall && Math.abs(bottom - pts[3]) < offsetSmall)
                matchCount++;
            if (Math.abs(left - pts[4]) < offsetSmall && Math.abs(bottom - pts[5]) < offsetSmall)
                matchCount++;
            if (matchCount > 2) {
                PreviewActivity.this.matchCount++;
                if (PreviewActivity.this.matchCount >= 1) {
                    return true;
                }
            } else
                PreviewActivity.this.matchCount = 0;
            return false;
        }

        /**
         * Estimates the card area as the product of two adjacent side lengths (corner 0 to 1 and
         * corner 1 to 2) and compares it with the guide area: below 80% counts as too far, above
         * 120% as too near, otherwise as hold-still. With stillDetectTime 1 each counter reaches
         * its limit on its first increment, so these three cases return true at once; only the
         * last case, where top and bottom equal pts[1] and pts[3] exactly, returns false and sets
         * the turn-green tip.
         */
        public final boolean checkCardPosition(int left, int top, int right, int bottom, int[] pts) {
            float a, b;
            a = Math.abs(pts[0] - pts[2]);
            b = Math.abs(pts[1] - pts[3]);
            double firstSide = Math.sqrt(b * b + a * a);
            Math.atan(b / a);
            a = Math.abs(pts[2] - pts[4]);
            b = Math.abs(pts[3] - pts[5]);
            double secondSide = Math.sqrt(b * b + a * a);
            Math.atan(b / a);
            double c = firstSide * secondSide;
            int stillDetectTime = 1;
            // Guide area for the earlier bounds: (1023 - 256) × (630 - 90) = 414,180, so the
            // middle range runs from about 331,344 to 497,016.
            int areaB = (bottom - top) * (right - left);
            String message;
            if (c < areaB * 0.8) {
                stillCount = tooNearCount = 0;
                tooFarCount += 1;
                if (tooFarCount < stillDetectTime) {
                    return false;
                }
                message = "area 太远了";
            } else if (c > areaB * 1.2) {
                stillCount = tooFarCount = 0;
                tooNearCount += 1;
                if (tooNearCount < stillDetectTime) {
                    return false;
                }
                message = "area 太近了";
            } else if (!(top == pts[1] && bottom == pts[3])) {
                tooFarCount = tooNearCount = 0;
                stillCount += 1;
                if (stillCount < stillDetectTime) {
                    return false;
                }
                tipText = LocalizedManager.getString(StringKey.UI_CARD_PASSPORT_INSTR_HOLD_STILL);
                message = "area 请保持";
            } else {
                stillCount = tooFarCount = tooNearCount = 0;
                tipText = LocalizedManager.getString(StringKey.UI_CARD_PASSPORT_INSTR_TURN_GREEN);
                Log.e("PreviewActivity", "area 请将证件放入预览框内");
                return false;
            }
            Log.e("PreviewActivity", message);
            return true;
        }

        /**
         * Called on the UI thread; it drops any waiting frame so add never meets a full queue,
         * then records the size. The size fields are shared with run, which reads them after take.
         */
        public final void offerFrame(byte[] data, int width, int height) {
            if (frameQueue.size() == 1) {
                frameQueue.clear();
            }

            previewWidth = width;
            previewHeight = height;
            frameQueue.add(data);
        }

        /**
         * Turns an accepted OCR result into the activity result on the FrameProcessor thread. It
         * trims image1.jpg into trimimage.jpg, decodes that downsampled, writes a 1712×1080 packed
         * JPEG back to image1.jpg, builds PassportInfo from the result items, writes the metadata
         * file, applies corrections and validity checks, then finishes with RESULT_OK, an
         * invalid-card result or a system error.
         */
        public final void processRecognition(String resultData) throws Exception {
            Intent value = new Intent();
            String cardImagePath = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + cardPath + File.separator + "image1.jpg";
            String trimimagePath = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + cardPath + File.separator + "trimimage.jpg";
            Log.e("PreviewActivity", "initData: trimPath " + trimimagePath);
            // trimimage.jpg starts as a copy of image1.jpg before trimImageS is called with both
            // paths.
            CommonUtil.fileCopy(cardImagePath, trimimagePath);
            ICCardUtil.trimImageS(cardImagePath, trimimagePath);
            Logger.debug("result", resultData);
            int REQ_WIDTH = 720;
            int REQ_HEIGHT = 1280;
            Bitmap bitmap = null;
            //-----------------------------处理正面照------------------------------------------
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A bounds-only decode reads the dimensions without allocating pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(trimimagePath, opts);
                int originalWidth = opts.outWidth;
                int originalHeight = opts.outHeight;
                int sampleSize = 1;
                // Whole-number sample factor from the long side: a 2000×1000 landscape image gives
                // 2000 / 720 = 2, a 720×1280 one stays 1; square images and images within the
                // limits also stay 1.
                if (originalWidth > originalHeight && originalWidth > REQ_WIDTH) {
                    sampleSize = originalWidth / REQ_WIDTH;
                } else if (originalWidth < originalHeight && originalHeight > REQ_HEIGHT) {
                    sampleSize = originalHeight / REQ_HEIGHT;
                }
                if (sampleSize <= 0) {
                    sampleSize = 1;
                }
                Log.d("decodeFile", "originalWidth:" + originalWidth + ",originalHeight:" + originalHeight + ",be:" + sampleSize);
                opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                // RGB_565 takes two bytes per pixel instead of four.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeFile(trimimagePath, opts);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }

            File dir = new File(getApplicationContext().getFilesDir().getAbsolutePath(), cardPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String path = dir.getAbsolutePath() + "/image1.jpg";

            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            // The output is always 1712×1080 whatever the source aspect, encoded at quality 100.
            Bitmap.createScaledBitmap(bitmap, 1712, 1080, true).compress(Bitmap.CompressFormat.JPEG, 100, outSteam);
            FileOutputStream fos = null;
            try {
                try {
                    fos = new FileOutputStream(path);//将显示在预览界面的图片落地
                    // The JPEG is packed by CapturedDataHelper together with a key derived from
                    // the decoded bitmap, the CARD_FRONT attribute, the host's Base64 setting and
                    // a label.
                    fos.write(CapturedDataHelper.packWithSha256Header(getAssets(), outSteam.toByteArray(), SdkHelper.bitmapKey(bitmap), RawDataAttribute.CARD_FRONT.toString(),
                            IntegrateHKIDApi.isEnableBase64Encoding(), "PASSPORT_IMG"));
                    fos.close();
                } catch (SystemErrorException e) {
                    Intent errorIntent = new Intent();
                    errorIntent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                    finishWithResult(CardIOConstants.RESULT_SYSTEM_ERROR, errorIntent);
                    return;
                } finally {
                    if (fos != null)
                        fos.close();
                }
            } catch (IOException e) {
                Intent errorIntent = new Intent();
                errorIntent.putExtra("tlk.card.error", e.getMessage());
                finishWithResult(CardIOConstants.RESULT_SYSTEM_ERROR, errorIntent);
                return;
            }
            // The recorded path is returned later in tlk.card.paths.
            savedInstance.addFilePath(path);
            byte[] previewImageBytes = null;
            if (bitmap != null && !bitmap.isRecycled()) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The preview returned to the caller is the decoded bitmap at JPEG quality 50, not
                // the 1712×1080 version; it stays null when decoding failed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                previewImageBytes = outputStream.toByteArray();
            }
            PassportInfo info = new PassportInfo();

            info.setCardType(CardType.GENERICPASSPORT);
            Gson gson = new Gson();
            // The result JSON is parsed again, as in isValidResult.
            Object obj = gson.fromJson(resultData, (Type) RecognizeData.class);
            RecognizeData recognizeData = Primitives.wrap(RecognizeData.class).cast(obj);
            new ArrayList<>();

            List<RecognizeData.ItemListBean> list = recognizeData.getItem_list();
            // Only non-empty values are mapped and unknown keys are ignored; issued_by and
            // country_code both feed the country code, so the later item wins.
            if (list != null && !list.isEmpty()) {
                String surname = "";
                String fName = "";
                String pinUin = "";
                String validity = "";
                for (RecognizeData.ItemListBean itemListBean : list) {
                    if (itemListBean.getValue() != null && !itemListBean.getValue().isEmpty()) {
                        String key = itemListBean.getKey();


                        switch (key) {
                            case "passport_line1":
                                info.setMrz1(itemListBean.getValue());
                                break;
                            case "passport_line2":
                                info.setMrz2(itemListBean.getValue());

                                break;
                            case "surname":
                                surname = itemListBean.getValue();
                                break;
                            case "given_name":
                                fName = itemListBean.getValue();
                                break;
                            case "name":
                                info.setChineseName(itemListBean.getValue());
                                break;
                            case "issued_by":
                            case "country_code":
                                info.setCountryCode(itemListBean.getValue());
                                break;
                            case "passport_number":
                                info.setPassportID(itemListBean.getValue());
                                break;
                            case "pinyin":
                                pinUin = itemListBean.getValue();
                                break;
                            case "sex":
                                info.setSex(itemListBean.getValue());
                                break;
                            case "validity":
                                validity = itemListBean.getValue();
                                break;
                            case "issue_place"://签发地点
                                info.setIssueCountryCode(itemListBean.getValue());
                                break;
                            case "issue_date":

                                info.setIssueDate(itemListBean.getValue());

                                break;
                            case "birthplace"://出生地点

                                info.setPlaceOfBirth(itemListBean.getValue());
                                break;
                            case "birthday":

                                info.setDateOfBirth(itemListBean.getValue());
                                break;
                        }
                        // Validity and expiration date are both set from the validity value seen
                        // so far, again after every mapped item.
                        info.setValidityDate("", validity);
                        info.setExpirationDate(validity);
                        Logger.debug("passportinfo", itemListBean.getKey() + "  ##  " + itemListBean.getValue());
                    }
                }
                // The English name is surname and given name joined by a space and trimmed: "CHAN"
                // and "TAI MAN" give "CHAN TAI MAN", a lone given name gives just that name.
                String englishName = (surname + " " + fName).trim();
                if (!englishName.isEmpty()) {
                    info.setEnglishName(englishName);
                }
                // Pinyin is the fallback only when both name parts are empty; commas become
                // spaces, so "ZHANG,SAN" gives "ZHANG SAN".
                if (TextUtils.isEmpty(surname) && TextUtils.isEmpty(fName) && !TextUtils.isEmpty(pinUin)) {
                    String pinyinString = pinUin.replace(",", " ");

                    info.setEnglishName(pinyinString);
                }
            }

            // The final card type follows the caller's flag, replacing the generic type set
            // earlier.
            info.setCardType(isCnPassport ? CardType.CNPASSPORT : CardType.GENERICPASSPORT);
            // Metadata is flat text: an IDVS-METADATA header, then "KEY:::value" pairs each
            // followed by ";;;"; a null field appears as the text "null".
            String keyValueMap = "IDVS-METADATA;;;" + "PASSPORTNUMBER:::" + info.getPassportID()
                    + ";;;" + "CHINESENAME:::" + info.getChineseName() + ";;;"
                    + "ENGLISHNAME:::" + info.getEnglishName() + ";;;" +
                    "DATEOFBIRTH:::" + info.getDateOfBirth() + ";;;" +
                    "SEX:::" + info.getSex() + ";;;" +
                    "VALIDITY:::" + info.getValidityDate() + ";;;" +
                    "DATEOFISSUE:::" + info.getIssueDate() + ";;;" +
                    "DATEOFEXPIRY:::" + info.getExpirationDate() + ";;;" +
                    "PLACEOFISSUE:::" + info.getPlaceOfIssue() + ";;;" +
                    "MRZ1:::" + info.getMrz1() + ";;;" +
                    "MRZ2:::" + info.getMrz2() + ";;;" +
                    "COUNTRYCODE:::" + info.getCountryCode() + ";;;" +
                    "PLACEOFBIRTH:::" +
                    info.getPlaceOfBirth() + ";;;";
            {
                //-----------------------------处理OCR结果------------------------------------------
                byte[] byteOCR = null;
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                byteOCR = keyValueMap.getBytes();

                File metadataDir = new File(getApplicationContext().getFilesDir().getAbsolutePath(), cardPath);
                if (!metadataDir.exists()) {
                    metadataDir.mkdirs();
                }
                path = metadataDir.getAbsolutePath() + "/metadata.jpg";
                ByteArrayOutputStream ocrSteam = new ByteArrayOutputStream();
                fos = null;
                try {
                    try {
                        ocrSteam.write(byteOCR);
                        fos = new FileOutputStream(path);
                        fos.write(CapturedDataHelper.packWithSha256Header(getAssets(), ocrSteam.toByteArray(), null, RawDataAttribute.METADATA.toString(),
                                IntegrateHKIDApi.isEnableBase64Encoding(), "PASSPORT_OCR"));
                        fos.close();
                    } catch (SystemErrorException e) {
                        Intent errorIntent = new Intent();
                        errorIntent.putExtra("tlk.card.error", e.getError().getCodeAndMessage());
                        finishWithResult(CardIOConstants.RESULT_SYSTEM_ERROR, errorIntent);
                        return;
                    } catch (NullPointerException e) {
                        Intent errorIntent = new Intent();
                        errorIntent.putExtra("tlk.card.error", e.getMessage());
                        finishWithResult(CardIOConstants.RESULT_SYSTEM_ERROR, errorIntent);
                        return;
                    } finally {
                        if (fos != null)
                            fos.close();
                    }
                } catch (IOException e) {
                    Intent errorIntent = new Intent();
                    errorIntent.putExtra("tlk.card.error", e.getMessage());
                    finishWithResult(CardIOConstants.RESULT_SYSTEM_ERROR, errorIntent);
                    return;
                }
                savedInstance.addFilePath(path);
                // Readable summary of the fields; below it is only tested for emptiness.
                String reason = "Permit number: " + (TextUtils.isEmpty(info.getPassportID()) ? "" : info.getPassportID()) + "\n" +
                        "Chinese name: " + (TextUtils.isEmpty(info.getChineseName()) ? "" : info.getChineseName()) + "\n" +
                        "English name: " + (TextUtils.isEmpty(info.getEnglishName()) ? "" : info.getEnglishName()) + "\n" +
                        "Data of birthday: " + (TextUtils.isEmpty(info.getDateOfBirth()) ? "" : info.getDateOfBirth()) + "\n" +
                        "Gender: " + (TextUtils.isEmpty(info.getSex()) ? "" : info.getSex()) + "\n" +
                        "validity Date: " + (TextUtils.isEmpty(info.getValidityDate()) ? "" : info.getValidityDate()) + "\n" +
                        "issue date: " + (TextUtils.isEmpty(info.getIssueDate()) ? "" : info.getIssueDate()) + "\n" +
                        "Expiration Date: " + (TextUtils.isEmpty(info.getExpirationDate()) ? "" : info.getExpirationDate()) + "\n" +
                        "Place of issue: " + (TextUtils.isEmpty(info.getPlaceOfIssue()) ? "" : info.getPlaceOfIssue()) + "\n" +
                        "Mrz1: " + (TextUtils.isEmpty(info.getMrz1()) ? "" : info.getMrz1()) + "\n" +
                        "Mrz2: " + (TextUtils.isEmpty(info.getMrz2()) ? "" : info.getMrz2()) + "\n" +
                        "Country code: " + (TextUtils.isEmpty(info.getCountryCode()) ? "" : info.getCountryCode()) + "\n" +
                        "place of birth :" + (TextUtils.isEmpty(info.getPlaceOfBirth()) ? "" : info.getPlaceOfBirth());

                // Corrections are applied after the metadata file has been written, so any change
                // they make reaches only the returned info.
                OCRCorrectionRule.correctionForPassport(info);
                boolean isError = false;
                Log.e("isCNpassport??", isCnPassport + "");
                // The validity check matches the passport kind chosen by isCnPassport.
                if (isCnPassport) {
                    isError = CardPrelimChecks.isInvalidCnPassport(info);
                } else {
                    isError = CardPrelimChecks.isInvalidGenericPassport(info);
                }
                if (TextUtils.isEmpty(reason)) {
                    Intent errorIntent = new Intent();
                    errorIntent.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_FAILED.getCodeAndMessage());
                    finishWithResult(CardIOConstants.RESULT_SYSTEM_ERROR, errorIntent);
                    return;
                } else {
                    // The temporary trim image and a crop file in the files root are removed
                    // before finishing.
                    File file = new File(trimimagePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    File cropFile = new File(getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "cropImagePath.jpg");
                    if (cropFile.exists()) {
                        cropFile.delete();
                    }
                    // Each invalid capture raises the shared count kept in SavedInstance.
                    savedInstance.setInvalidCount(savedInstance.getInvalidCount()+(isError ? 1 : 0));


                    // With checking disabled by the host, any result is returned as RESULT_OK.
                    if (!IntegrateHKIDApi.isDisableChecking()) {
                        if (isError) {
                            // Below the host's maximum capture count the caller gets
                            // RESULT_INVALID_ID_CARD_DIALOG, skipping finishWithResult and its
                            // resets; at the limit the activity finishes with
                            // RESULT_INVALID_ID_CARD through finishWithResult.
                            if (savedInstance.getInvalidCount() < IntegrateHKIDApi.getMaxCardTotalCaptureCount()) {
                               runOnUiThread(new Runnable() {
                                    public void run() {
                                        setResult(CardIOConstants.RESULT_INVALID_ID_CARD_DIALOG, null);
                                        finish();
                                    }
                                });
                            } else {
                                finishWithResult(CardIOConstants.RESULT_INVALID_ID_CARD, null);
                            }
                        }else{
                            // Success returns the file paths, the PassportInfo and the preview
                            // bytes, clears the saved instance and finishes without the option
                            // reset done by finishWithResult.
                            Activity activity = (Activity) PreviewActivity.this;
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("tlk.card.paths", savedInstance.getFilePaths());
                            resultIntent.putExtra("com.tlk.card.info", info);
                            resultIntent.putExtra("com.telletro.card.previewImage", previewImageBytes);
                            savedInstance.clearInstance();
                            activity.setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        }
                    }else {
                        Activity activity = (Activity) PreviewActivity.this;
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("tlk.card.paths", savedInstance.getFilePaths());
                        resultIntent.putExtra("com.tlk.card.info", info);
                        resultIntent.putExtra("com.telletro.card.previewImage", previewImageBytes);
                        savedInstance.clearInstance();
                        activity.setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }

                }
            }
        }
    }


    /**
     * Once the speech engine is ready and the activity is not finishing, sets the saved voice-over
     * language, or the activity locale when none is saved, and queues the passport capture
     * instruction.
     */
    @Override
    public final void onTtsInitSuccess() {
        if (!isFinishing()) {
            SharedPreferences pref = getSharedPreferences("tlk.config.prefs", Activity.MODE_PRIVATE);
            String language = pref.getString("tlk.config.voice.over.language", locale);
            ttsHelper.setLanguage(language);
            ttsHelper.addToSpeakQueue(LocalizedManager.getVoString(StringKey.VOICE_OVER_PASSPORT_CAPTURE));
        }
    }

    /**
     * Without a working engine the helper is shut down; onDestroy calls shutdown on it again
     * later.
     */
    @Override
    public final void onTtsInitFailed() {
        ttsHelper.shutdown();
    }
}
