/*
 * Base activity for the card-capture screens, which subclasses extend by implementing
 * scanFirstCard. onCreate reads the launch extras through setupConfiguration and finishes with
 * RESULT_SYSTEM_ERROR if any are missing. Once camera permission is held, it builds the OCR engine
 * and starts the first scan. A countdown timer, when configured, broadcasts a timeout action to
 * the receiver registered in onCreate. While resumed, every display after the first is covered by
 * a presentation. The write helpers store images and packed data under the app's files directory,
 * and every exit goes through setResultAndFinish, which also resets the static IntegrateHKIDApi
 * flags.
 */
package com.telletro.card.scan;

import com.telletro.card.utils.CardIOConstants;
import com.telletro.utils.SdkHelper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.telletro.callback.VerificationCallback;
import com.telletro.card.model.RawDataAttribute;
import com.telletro.card.model.SingleCaptureConfiguration;
import com.telletro.card.utils.AuditLogBroadcastManager;
import com.telletro.card.utils.LanguageTTSHelper;
import com.telletro.card.utils.Logger;
import com.telletro.card.utils.SavedInstance;
import com.telletro.utils.CaptureType;
import com.telletro.utils.CapturedDataHelper;
import com.telletro.utils.DeviceProfileHelper;
import com.telletro.utils.IntegrateHKIDApi;
import com.telletro.utils.LocaleUtils;
import com.telletro.utils.SystemErrorException;
import com.telletro.utils.TimeoutEventReceiver;

import androidx.appcompat.app.AppCompatActivity;
import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import app.model.CardResult;

import app.ocr.OcrCallback;
import app.ocr.OcrEngine;

public abstract class AbstractMainActivity extends AppCompatActivity implements TimerCallback, OcrCallback {

    /**
     * Resolved at runtime, so it holds the concrete subclass's simple name.
     */
    public final String ERROR_TAG = this.getClass().getSimpleName();
    /**
     * Request code that onRequestPermissionsResult matches before it treats the grant results as
     * the camera request.
     */
    public final int PERMISSION_REQUEST_ID = 0;
    public CaptureType captureType;
    public SingleCaptureConfiguration singleConf;
    public int wintoneCardMainType, wintoneCardSubType;
    public String locale;
    public AuditLogBroadcastManager auditLogManager;
    public String filePath;
    public boolean defaultDialog;
    public int blinkCount;
    /**
     * Created in setupConfiguration only when the saved duration is positive, so it can be null;
     * cancelled in onDestroy.
     */
    public CountDownTimer mainTimer;
    public TimeoutEventReceiver timeoutEventReceiver;
    public SavedInstance savedInstance;
    public VerificationCallback verificationCallback;
    public LanguageTTSHelper languageTTSHelper;
    public OcrEngine pelrofenOcrTask;
    public DeviceProfileHelper deviceProfileHelper;
    public DisplayManager.DisplayListener displayListener;
    public DisplayManager displayManager;
    /**
     * Presentations currently shown by disableSecondaryDisplay; dismissPresentations empties it.
     */
    private final List<PresentationActivity> presentations = new ArrayList<>();
    /**
     * Static, so it is shared by all instances and overwritten on each onCreate.
     */
    public static boolean hasGooglePlayServices;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(getClass(), "onCreate");
        Logger.debug(getClass(), AppUtils.newStringBuilder("BRAND:").append(Build.BRAND).toString());
        Logger.debug(getClass(), AppUtils.newStringBuilder("BOARD:").append(Build.BOARD).toString());
        Logger.debug(getClass(), AppUtils.newStringBuilder("PRODUCT:").append(Build.PRODUCT).toString());
        Logger.debug(getClass(), AppUtils.newStringBuilder("BOOTLOADER:").append(Build.BOOTLOADER).toString());
        Logger.debug(getClass(), AppUtils.newStringBuilder("DEVICE:").append(Build.DEVICE).toString());
        Logger.debug(getClass(), AppUtils.newStringBuilder("Android release version:").append(Build.VERSION.RELEASE).toString());
        Logger.debug(getClass(), AppUtils.newStringBuilder("Android sdk version:").append(Build.VERSION.SDK).toString());
        Logger.debug(getClass(), AppUtils.newStringBuilder("Application ID:").append(getApplication().getPackageName()).toString());
        // Must be set before setupConfiguration, which reads and writes the saved duration and
        // request code.
        savedInstance = SavedInstance.getInstance();
        try {
            deviceProfileHelper = DeviceProfileHelper.getInstance(this);
            setupConfiguration(this.getIntent());
        } catch (SystemErrorException sysError) {
            // The error code and message travel back under "tlk.card.error". The return skips the
            // rest of onCreate, so no receiver or engine is created.
            Intent intent = new Intent();
            Logger.debug(getClass(), "onCreate:::SystemErrorException:" + intent);
            intent.putExtra("tlk.card.error", sysError.getError().getCodeAndMessage());
            this.setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
            return;
        }
        auditLogManager = AuditLogBroadcastManager.getInstance();
        languageTTSHelper = new LanguageTTSHelper(this.getApplicationContext(), IntegrateHKIDApi.enableVoiceOver, null);

        int googlePlayServiceStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.getApplicationContext());
        Logger.debug(getClass(), "hasGooglePlayServices:" + googlePlayServiceStatus);
        if (googlePlayServiceStatus != ConnectionResult.SUCCESS) {
            hasGooglePlayServices = false;
        } else {
            hasGooglePlayServices = true;
        }

        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        // Only a newly added display triggers the covering step; changes and removals are ignored.
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int i) {
                disableSecondaryDisplay();
            }

            @Override
            public void onDisplayChanged(int i) {
                /*Do nothing*/
            }

            @Override
            public void onDisplayRemoved(int i) {
                /*Do nothing*/
            }
        };
        // Full screen hides the status bar. From API 28 the window also lays out into the
        // short-edge cutout area.
        if (IntegrateHKIDApi.isFullScreen()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }

        // FLAG_SECURE blocks screenshots and keeps the window off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Below API 23 permissions are granted at install, so the engine starts at once. Otherwise
        // it waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_ID);
        } else {
            this.initOcrEngine();
            this.scanFirstCard();
        }
        // The broadcaster must hold the permission package name + ".SEND_TIMEOUT_SMS". This pairs
        // with sendTimeoutInstruction, which demands the same permission of its receivers.
        timeoutEventReceiver = new TimeoutEventReceiver(this);
        // From API 26 the overload with flags is used so the receiver can be marked exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(timeoutEventReceiver, new IntentFilter("TIMEOUTACTION"),  getApplication().getPackageName() + ".SEND_TIMEOUT_SMS", null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(timeoutEventReceiver, new IntentFilter("TIMEOUTACTION"),  getApplication().getPackageName() + ".SEND_TIMEOUT_SMS", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(getClass(), "onDestroy:");
        // The receiver is not registered when onCreate ended early on a configuration error
        if (timeoutEventReceiver != null) {
            unregisterReceiver(timeoutEventReceiver);
        }
        Logger.debug(getClass(), AppUtils.newStringBuilder("mainTimer:").append(mainTimer != null).toString());
        if (mainTimer != null) {
            mainTimer.cancel();
        }
        // Shutdown only runs once TTS has been activated; onPause merely stops speech.
        if (languageTTSHelper != null && languageTTSHelper.isTTSActivated()) {
            languageTTSHelper.shutdown();
        }
        dismissPresentations();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // result becomes true only for this request code and stays true unless some entry is
        // denied. An empty grantResults array therefore leaves it true.
        boolean result = false;
        if (requestCode == PERMISSION_REQUEST_ID) {
            result = true;
            for (int gr : grantResults) {
                if (gr == PackageManager.PERMISSION_DENIED) {
                    this.setResultAndFinish(CardIOConstants.RESULT_PERMISSION_DENIED, null);
                    result = false;
                }
            }
        }
        if (result) {
            this.initOcrEngine();
            this.scanFirstCard();
        }
    }

    /**
     * The engine reports back through onInitSuccess or onInitError on this activity, which is its
     * OcrCallback.
     */
    private void initOcrEngine() {
        Logger.debug(AbstractMainActivity.class, "Start to init OCR engine");
        this.pelrofenOcrTask = new OcrEngine(this.getApplicationContext(), this);
    }

    /**
     * Returns the static IntegrateHKIDApi switches to their defaults so that a later launch does
     * not inherit them; the no-face alert timeout goes back to -1.
     */
    private void resetConfig() {
        IntegrateHKIDApi.setDisableGlareDetection(false);
        IntegrateHKIDApi.setDisableChecking(false);
        IntegrateHKIDApi.setEnableBubbleLevel(false);
        IntegrateHKIDApi.setEnableYearOnlyOfBirthday(false);
        IntegrateHKIDApi.setRejectCardBackgroundLowerEqualThanGrayscale2003FV(false);
        IntegrateHKIDApi.setRejectCardBackgroundLowerEqualThanGrayscale2018(false);
        IntegrateHKIDApi.setTimeoutForShowNoFaceAlert(-1);
    }

    /**
     * Delivered only to receivers holding the package's SEND_TIMEOUT_SMS permission, such as the
     * one registered in onCreate.
     */
    private void sendTimeoutInstruction() {
        Intent intent = new Intent();
        intent.setAction("TIMEOUTACTION");
        sendBroadcast(intent, this.getApplicationContext().getPackageName() + ".SEND_TIMEOUT_SMS");
    }

    @Override
    public void onInitSuccess() {
        Logger.debug(AbstractMainActivity.class, "OCR init success");
    }

    @Override
    public void onInitError(int status) {
        Logger.debug(AbstractMainActivity.class, "OCR init error: " + status);
    }

    /**
     * TimerCallback hook: ends the capture with RESULT_TIMEOUT and no data intent.
     */
    @Override
    public void onFinishActivity() {
        this.setResultAndFinish(CardIOConstants.RESULT_TIMEOUT, null);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored
    }

    /**
     * Stored in the SavedInstance singleton rather than on this activity.
     */
    public void addFilePath(String filePath) {
        savedInstance.addFilePath(filePath);
    }

    /**
     * The first display returned is left alone. Every other display gets a presentation shown over
     * it. A failed show is logged and skipped, and each call replaces the earlier presentations.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void disableSecondaryDisplay() {
        // Clearing first keeps repeated calls from stacking presentations on the same display.
        dismissPresentations();
        Display[] displays = displayManager.getDisplays();
        if (displays.length > 1) {
            // count skips only the first entry of getDisplays(). With a single display nothing is
            // shown.
            int count = 0;
            for (Display display : displays) {
                if (count != 0) {
                    PresentationActivity presentationActivity = new PresentationActivity(this, display);
                    presentations.add(presentationActivity);
                    try {
                        presentationActivity.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                count++;
            }
        }
    }

    private void dismissPresentations() {
        for (PresentationActivity presentation : presentations) {
            try {
                presentation.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        presentations.clear();
    }

    /**
     * Returns JPEG bytes at quality 50, or null for a null or recycled bitmap.
     */
    public byte[] extractPreviewImg(Bitmap mBmpPreview) {
        if (mBmpPreview != null && !mBmpPreview.isRecycled()) {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            mBmpPreview.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            return stream.toByteArray();
        } else {
            return null;
        }
    }

    /**
     * Encodes the chars as UTF-8 and returns a fresh array of exactly the encoded length; the
     * input char array is left as it is.
     */
    public byte[] toBytes(char[] chars) {
        CharBuffer charBuffer = CharBuffer.wrap(chars);
        ByteBuffer byteBuffer = Charset.forName("UTF-8").encode(charBuffer);
        // The encoder's backing array can be longer than its content, so only position..limit is
        // copied. For example, "ab" encodes to 2 bytes, and only those 2 are copied.
        byte[] bytes = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
        Arrays.fill(byteBuffer.array(), (byte) 0); // clear sensitive data
        return bytes;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than 1 deletes the card files under filePath.
        if (resultCode != 1) {
            SdkHelper.clearCardFiles(this, filePath);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is null only when onCreate returned early, so this guards that path.
        if (displayListener != null) {
            displayManager.registerDisplayListener(displayListener, null);
            // The check uses only presentation-category displays, but disableSecondaryDisplay then
            // covers all displays after the first.
            Display displays[] = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (displays.length > 0) {
                disableSecondaryDisplay();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.languageTTSHelper != null) {
            this.languageTTSHelper.stop();
        }
        if (displayListener != null) {
            // Unregistered while paused so display additions are not handled until onResume
            // registers it again.
            displayManager.unregisterDisplayListener(displayListener);
        }
    }

    /**
     * Starts the capture flow. It is called once camera permission is available and again from
     * retakeCard.
     */
    public abstract void scanFirstCard();

    public void retakeCard() {
        scanFirstCard();
    }


    @Override
    public void onRecognizeSuccess(CardResult cardResult) {
    }

    @Override
    public void onRecognizeError(int status) {
        // The status goes out as an int under "tlk.card.error.code". It also becomes the message
        // of the static OCR_FAILED error, whose code and message go under "tlk.card.error".
        Intent intent = new Intent();
        intent.putExtra("tlk.card.error.code", status);
        com.telletro.utils.Error.OCR_FAILED.setMessage(String.valueOf(status));
        intent.putExtra("tlk.card.error", com.telletro.utils.Error.OCR_FAILED.getCodeAndMessage());
        this.setResultAndFinish(CardIOConstants.RESULT_OCR_ENGINE_ERROR, intent);
    }

    /**
     * The result is set before finish so the caller receives it, and resetConfig runs on every
     * exit path that uses this method.
     */
    public void setResultAndFinish(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        resetConfig();
        finish();
    }

    public void setVoLanguage() {
        // A saved voice-over language in the private preferences overrides the launch locale;
        // without one the locale is used.
        SharedPreferences settings = getSharedPreferences("tlk.config.prefs", Activity.MODE_PRIVATE);
        String configLanguage = settings.getString("tlk.config.voice.over.language", locale);
        languageTTSHelper.setLanguage(configLanguage);
    }

    /**
     * Required extras, checked in order: scan type, path, locale, flip dialog and timer duration;
     * the single-card types also need a config bundle. Each missing one throws
     * MISSING_INPUT_CONFIGURATION. The scan type and bundle presence are read from getIntent(),
     * which onCreate also passes in as mIntent.
     */
    public void setupConfiguration(Intent mIntent) throws SystemErrorException {
        if (!getIntent().hasExtra("tlk.card.scan.type")) {
            Logger.debug(getClass(), "MISSING_INPUT_CONFIGURATION:EXTRA_CAPTURE_TYPE");
            throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
        }
        // valueOf throws IllegalArgumentException for a name that is not a CaptureType constant.
        captureType = CaptureType.valueOf(getIntent().getStringExtra("tlk.card.scan.type"));

        if (!mIntent.hasExtra("tlk.card.path")) {
            Logger.debug(getClass(), "MISSING_INPUT_CONFIGURATION:EXTRA_CAPTURE_FILE_PATH");
            throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
        }
        // Later used as a subdirectory of the files directory by writeImageToFile and for cleanup
        // in onActivityResult.
        filePath = mIntent.getStringExtra("tlk.card.path");
        if (!mIntent.hasExtra("com.telletro.card.languageOrLocale")) {
            Logger.debug(getClass(), "MISSING_INPUT_CONFIGURATION:EXTRA_LANGUAGE_OR_LOCALE");
            throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
        }
        locale = mIntent.getStringExtra("com.telletro.card.languageOrLocale");

        if (!mIntent.hasExtra("tlk.card.default.flip.dialog")) {
            Logger.debug(getClass(), "MISSING_INPUT_CONFIGURATION:MISSING_INPUT_CONFIGURATION");
            throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
        }
        // Presence was already checked, so the default true applies only when the extra has
        // another type.
        defaultDialog = mIntent.getBooleanExtra("tlk.card.default.flip.dialog", true);

        // Other capture types leave singleConf as it was, null on a fresh activity.
        switch (captureType){
            case SINGLECARD2003:
                if (!getIntent().hasExtra("com.tlk.card.single.capture.config")) {
                    Logger.debug(getClass(), "MISSING_INPUT_CONFIGURATION:CAPTURE_CAPTURE_CONFIG_2003");
                    throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
                }
                singleConf = mIntent.getBundleExtra("com.tlk.card.single.capture.config").getParcelable("com.tlk.card.single.capture.config");
                break;
            case SINGLECARD2018:
                if (!getIntent().hasExtra("com.tlk.card.single.capture.config")) {
                    Logger.debug(getClass(), "MISSING_INPUT_CONFIGURATION:CAPTURE_CAPTURE_CONFIG_2018");
                    throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
                }
                singleConf = mIntent.getBundleExtra("com.tlk.card.single.capture.config").getParcelable("com.tlk.card.single.capture.config");
                break;
        }

        if (!mIntent.hasExtra("tlk.card.timerDuration.duration")) {
            Logger.debug(getClass(), "MISSING_INPUT_CONFIGURATION:savedInstance.getDuration() < 0");
            throw new SystemErrorException(com.telletro.utils.Error.MISSING_INPUT_CONFIGURATION);
        }
        // The duration is taken from the intent only when no request is in progress (code -1).
        // Otherwise the remaining seconds stored earlier are kept.
        if(savedInstance.getCurrentRequestCode() == -1){
            savedInstance.setDuration(mIntent.getIntExtra("tlk.card.timerDuration.duration",-1));
        }
        if (savedInstance.getDuration() > 0) {
            // Seconds become milliseconds, with a tick every 250 ms. For 30 s the timer runs 30000
            // ms, and a tick at 12750 ms left stores 12.
            mainTimer = new CountDownTimer(savedInstance.getDuration() * 1000, 250) {
                @Override
                public void onTick(long millisUntilFinished) {
                    savedInstance.setDuration((int) millisUntilFinished / 1000);
                }
                @Override
                public void onFinish() {
                    // Timeout is signalled by broadcast, which the receiver registered in onCreate
                    // picks up.
                    sendTimeoutInstruction();
                }
            }.start();
        }
        if (IntegrateHKIDApi.getVerificationCallback() != null) {
            verificationCallback = IntegrateHKIDApi.getVerificationCallback();
        }
        blinkCount = 2;
        // Both resources and configuration are switched to the launch locale so the UI strings
        // match it.
        LocaleUtils.updateResources(this, locale);
        LocaleUtils.updateLocale(this, locale);
    }

    public String writeImageToFile(Bitmap bm, String fileName) {
        // Path is filesDir/filePath/fileName.jpg; for filePath "scan" and fileName "front" the
        // result ends in scan/front.jpg. Missing directories are created first.
        String fo = getApplicationContext().getFilesDir().getAbsolutePath();
        File dir = new File(fo, filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath() + "/" + fileName + ".jpg";
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A failed compress or any exception returns null; the stream is closed in finally
            // either way.
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Writes the string's bytes, in the platform default charset, wrapped by
     * CapturedDataHelper.packWithSha256Header with a null key. The file goes to
     * filesDir/plainTextFileName/base64FileName.jpg.
     */
    public String writeMetadataToFile(String data, String plainTextFileName, RawDataAttribute attribute, String base64FileName, String imgType) {
        String fo = getApplicationContext().getFilesDir().getAbsolutePath();
        File dir = new File(fo, plainTextFileName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String base64FilePath = dir.getAbsolutePath() + "/" + base64FileName + ".jpg";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream out = null;
        try {
            baos.write(data.getBytes());
            out = new FileOutputStream(base64FilePath);
            out.write(CapturedDataHelper.packWithSha256Header(getAssets(), baos.toByteArray(), null, attribute.toString(), IntegrateHKIDApi.isEnableBase64Encoding(), imgType));
            out.close();
        } catch (SystemErrorException be) {
            Intent intent = new Intent();
            intent.putExtra("tlk.card.error", be.getError().getCodeAndMessage());
            this.setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
        } catch (NullPointerException e) {
            Intent intent = new Intent();
            intent.putExtra("tlk.card.error", e.getMessage());
            this.setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
        } catch (IOException e) {
            Intent intent = new Intent();
            intent.putExtra("tlk.card.error", e.getMessage());
            this.setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Intent intent = new Intent();
                intent.putExtra("tlk.card.error", e.getMessage());
                this.setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
            }
        }
        return base64FilePath;
    }
    /**
     * Scales the bitmap to a fixed 1712×1080 whatever its aspect and encodes it as JPEG at quality
     * 100. The bytes are packed with a key from SdkHelper.bitmapKey of the original, unscaled
     * bitmap.
     */
    public String writeToFileWithCheckSum(Bitmap bm, String plainTextFileName, RawDataAttribute attribute, String base64FileName, String imgType) {
        String fo = this.getApplicationContext().getFilesDir().getAbsolutePath();
        File dir = new File(fo, plainTextFileName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String base64FilePath = dir.getAbsolutePath() + "/" + base64FileName + ".jpg";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Scaling and compression run outside the try, so their failures are not turned into a
        // system-error result.
        Bitmap.createScaledBitmap(bm, 1712, 1080, true).compress(Bitmap.CompressFormat.JPEG, 100, baos);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(base64FilePath);
            out.write(CapturedDataHelper.packWithSha256Header(this.getAssets(), baos.toByteArray(), SdkHelper.bitmapKey(bm), attribute.toString(), IntegrateHKIDApi.isEnableBase64Encoding(), imgType));
            out.close();
        } catch (SystemErrorException be) {
            Intent intent = new Intent();
            intent.putExtra("tlk.card.error", be.getError().getCodeAndMessage());
            this.setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
        } catch (IOException e) {
            Intent intent = new Intent();
            intent.putExtra("tlk.card.error", e.getMessage());
            this.setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Intent intent = new Intent();
                intent.putExtra("tlk.card.error", e.getMessage());
                this.setResultAndFinish(CardIOConstants.RESULT_SYSTEM_ERROR, intent);
            }
        }
        return base64FilePath;
    }
}
