/*
 * Acts as the static entry point and shared settings store for an Android ID-card and
 * face-liveness capture SDK. Host apps call the setters, which write public static fields. The
 * getters return those same fields, so every reader in the process sees whatever was set last. The
 * capture overloads pick an activity class from a CaptureType, pack path, locale, timer and scan
 * type into Intent extras, store callbacks in static fields and start the activity for a result.
 * The retrieve methods later rebuild typed DataOutput objects from the result Intent's extras, and
 * cleanUp deletes the folder that holds one transaction's files.
 */
package com.telletro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import app.capture.CardScanActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.face.FaceDetector;
import com.telletro.callback.VerificationCallback;
import com.telletro.card.model.CardInfo;
import com.telletro.card.model.DataOutput;
import com.telletro.card.model.DataOutput2003;
import com.telletro.card.model.DataOutput2018;
import com.telletro.card.model.DataOutputCn;
import com.telletro.card.model.DataOutputEep;
import com.telletro.card.model.DataOutputList;
import com.telletro.card.model.DataOutputLiveness;
import com.telletro.card.model.DataOutputMacauID;
import com.telletro.card.model.DataOutputPassport;
import com.telletro.card.model.MacauIDInfo;
import com.telletro.card.model.SingleCaptureConfiguration;
import com.telletro.card.scan.card2003.Card2003Activity;
import com.telletro.card.scan.card2003FV.Card2003FvActivity;
import com.telletro.card.scan.card2018.Card2018Activity;
import com.telletro.card.scan.cardEep.EepActivity;
import com.telletro.card.scan.cnGen2.CnActivity;
import com.telletro.card.scan.macauID2002.MacauID2002Activity;
import com.telletro.card.scan.macauID2013.MacauID2013Activity;
import com.telletro.card.scan.passport.GenericPassportActivity;
import com.telletro.liveness.LivenessActivity;
import com.telletro.liveness.callback.LivenessCustomViewCallback;
import com.telletro.locale.LocalizedManager;
import com.telletro.locale.StringKey;
import com.telletro.locale.SupportedLocale;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntegrateHKIDApi {
    /**
     * Starts false, and in this class only setInitializedTts changes it.
     */
    public static boolean initializedTts = false;
    public static boolean loggingMode = false;

    /**
     * These callback slots are shared by every capture. Each capture overload and singleCapture
     * decides which slots it overwrites, clears or leaves alone, so the values from the most
     * recent launch are what the getters return.
     */
    public static VerificationCallback verificationCallback;
    public static LivenessCustomViewCallback livenessCustomViewCallback;
    public static VerificationCallback passportCustomViewCallback;

    /**
     * Null until setAuditLogReceiverClass is called; the getter returns it unchanged.
     */
    public static Class<?> auditLogReceiverClass;
    public static boolean disableChecking = false;
    public static String appKey;
    /**
     * setFrameworkVersion stores null instead of an empty string, and getSdkVersion relies on that
     * when it decides whether to add a suffix.
     */
    public static String frameworkVersion;

    /**
     * Card frame colors are packed ARGB ints, and setIdCardFrameColor replaces all three together.
     */
    public static int startColor = Color.WHITE;
    public static int scanColor = 0xFFFFA500;
    public static int completeColor = Color.GREEN;
    public static boolean enableBubbleLevel = false;
    public static boolean enableBase64Encoding = true;

    /**
     * Bubble level colors, replaced together by setBubbleColor.
     */
    public static int bubbleInside = Color.GREEN;
    public static int bubbleOutside = 0xFFFF4C4C;
    public static int bubbleOutRangeFrame = Color.WHITE;

    public static Class<?> gaReceiverClass;

    /**
     * Held in seconds, 0 by default; getNoCardDetectedInMillisecond returns the value converted to
     * milliseconds.
     */
    public static int noCardDetectedInSecond = 0;

    public static int maxInvalidCardRetryCount = 3;
    public static int maxCardTotalCaptureCount = 3;

    public static boolean disableGlareDetection = false;

    public static boolean enablePrelimCheckOfGender = false;
    public static boolean enableYearOnlyOfBirthday = false;
    public static boolean fullScreen = false;

    public static boolean showEyeCircle = true;
    public static boolean largeEyeCircle = false;

    /**
     * Each image id stays -1 until configCustomSpotlightImage is called, and that call replaces
     * all three ids and both size values in one go.
     */
    public static int waitingSpotlightImage = -1;
    public static int detectingSpotlightImage = -1;
    public static int successSpotlightImage = -1;
    public static int spotlightImageWidth = 110;
    public static int spotlightImageHeight = 110;

    public static boolean defaultDialog = true;

    public static boolean enableCustomSpotlightImage = false;
    public static int livenessStartColor = Color.WHITE;
    public static int livenessDetectingColor = Color.GREEN;

    public static boolean selfie_blink_once_only = false;
    public static boolean detectSpotlightInRoi = true;
    public static boolean detectSpotlightInFrame = true;

    /**
     * Held in seconds; getCountdownTimeForSpotlightMsg returns milliseconds.
     */
    public static int countdownTimeForSpotlightMsg = 1;
    /**
     * Held in seconds with a default of -1; setTimeoutForShowNoFaceAlert accepts any int, so the
     * default or another negative value can reach the getter.
     */
    public static int timeoutForShowNoFaceAlert = -1;

    public static boolean enableAbbyyFormat = false;
    /**
     * Only singleCapture changes this flag, copying it from its configuration; there is no setter
     * for it.
     */
    public static boolean enableVoiceOver = true;
    /**
     * setZoomLevel stores the value without any range check.
     */
    public static int zoomLevel = 10;
    public static boolean rejectCardBackgroundLowerEqualThanGrayscaleCnid = false;
    /**
     * Each brightness threshold stays -1 until the matching int-taking reject method stores a
     * value from 0 to 255. The boolean-taking setters can switch a flag on while its threshold is
     * still -1.
     */
    public static float backgroundBrightnessCnid = -1;
    public static boolean rejectCardBackgroundLowerEqualThanGrayscaleEep = false;
    public static float backgroundBrightnessEep = -1;
    public static boolean rejectCardBackgroundLowerEqualThanGrayscale2018 = false;
    public static float backgroundBrightness2018 = -1;
    public static boolean rejectCardBackgroundLowerEqualThanGrayscale2003FV = false;
    public static float backgroundBrightness2003fv = -1;

    /**
     * Drawable resource id lists that are null until set. The getters return the same list object
     * the caller passed in, so later changes the caller makes to that list are visible through
     * them.
     */
    public static ArrayList<Integer> countdownResId;
    public static ArrayList<Integer> livenessResId;

    /**
     * Call this API to check if SDK is compatible for using for Face Liveness
     *
     * @param context : Context from the calling function
     */
    public static boolean isLivenessAvailable(Context context) {
        // The result is true only when Google Play services reports SUCCESS and the Mobile Vision
        // face detector is operational; either failing gives false.
        boolean playServiceAvailable = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        // This detector is built only to ask isOperational(), which can be false while the face
        // detection dependencies are not yet available on the device. Tracking is off because no
        // frames are ever fed to it.
        FaceDetector detector = new FaceDetector.Builder(context)
                .setTrackingEnabled(false)
                .build();
        boolean isFaceDetectorReady = detector.isOperational();
        // Releases the detector's native resources straight away, since nothing uses it after this
        // check.
        detector.release();
        return playServiceAvailable && isFaceDetectorReady;
    }

    /**
     * @param context       : Android Application Context
     * @param transactionId : Transaction Id to identify scan result files.
     */
    public static boolean cleanUp(Context context, String transactionId) {

        // With no transaction id there is no folder to target, so false is returned and nothing is
        // deleted. An empty child name would make the File below resolve to the files directory
        // itself.
        if (TextUtils.isEmpty(transactionId)) {

            return false;
        }

        // Results sit in a subfolder of the app's private files directory named by the transaction
        // id. For example, "Temp/Default", the fallback used by capture, maps to the nested folder
        // filesDir/Temp/Default.
        File f = new File(context.getFilesDir(), transactionId);
        if (f.exists()) {
            // The return value is what the top-level delete reports, so true means the transaction
            // folder itself is gone.
            return deleteRecursive(f.getAbsoluteFile());
        }

        // A folder that does not exist counts as already cleaned.
        return true;
    }

    /**
     * Configuration of the custom spotlight images and their size.
     */
    public static void configCustomSpotlightImage(int waitingSpotlightImage, int detectingSpotlightImage,
                                                  int successSpotlightImage, int spotlightImageWidth,
                                                  int spotlightImageHeight) {
        // Stores all five values at once. isEnableCustomSpotlightImage still reads false until
        // setEnableCustomSpotlightImage(true) is called separately.
        IntegrateHKIDApi.waitingSpotlightImage = waitingSpotlightImage;
        IntegrateHKIDApi.detectingSpotlightImage = detectingSpotlightImage;
        IntegrateHKIDApi.successSpotlightImage = successSpotlightImage;
        IntegrateHKIDApi.spotlightImageWidth = spotlightImageWidth;
        IntegrateHKIDApi.spotlightImageHeight = spotlightImageHeight;
    }

    /**
     * Deletes children first, depth first, because File.delete() removes a directory only when it
     * is empty. The returned boolean covers only the delete of the argument itself; failures on
     * children are not reported directly, although a leftover child makes the final delete of a
     * directory fail.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        return fileOrDirectory.delete();
    }

    /**
     * @return sdk version in format (version);(framework version), the framework part only when set
     */
    public static String getSdkVersion() {
        // Appends ";" and the framework version only when one is set. Because setFrameworkVersion
        // turns empty input into null, an unset or empty framework version gives the bare SDK
        // version with no trailing semicolon.
        return "5.100.3.6" +
                (!TextUtils.isEmpty(getFrameworkVersion()) ? ";" + getFrameworkVersion() : "");
    }

    /**
     * @param context       : Activity which starts the capture
     * @param transactionId : Transaction Id to identify scan result files.
     * @param timerDuration : 0 means no timer, using second
     * @param localeCap     : Language or locale, "EN" when empty
     * @param captureType   : Enum of CaptureType
     * @param requestCode   : Request code of the started activity
     */
    public static void capture(Activity context, String transactionId,
                               int timerDuration, String localeCap, CaptureType captureType, int requestCode) {
        Intent intent;
        // Maps each supported CaptureType to its activity. The ALL variants open the same activity
        // as their base type, so only the scan type extra added below tells CARD2003 from
        // CARD2003ALL and CARD2018 from CARD2018ALL.
        switch (captureType) {
            case LIVENESS:
                intent = new Intent(context, LivenessActivity.class);
                break;
            case CARD2003:
                intent = new Intent(context, Card2003Activity.class);
                break;
            case CARD2003ALL:
                intent = new Intent(context, Card2003Activity.class);
                break;
            case CARD2003FV:
                intent = new Intent(context, Card2003FvActivity.class);
                break;
            case CARD2018:
                intent = new Intent(context, Card2018Activity.class);
                break;
            case CARD2018ALL:
                intent = new Intent(context, Card2018Activity.class);
                break;
            case CARDCN:
                intent = new Intent(context, CnActivity.class);
                break;
            case CARDEEP:
                intent = new Intent(context, EepActivity.class);
                break;
            case MACAUID2002:
                intent = new Intent(context, MacauID2002Activity.class);
                break;
            case MACAUID2013:
                intent = new Intent(context, MacauID2013Activity.class);
                break;
            // The passport types and any other type without a case here end the call without
            // starting an activity, so the caller never receives a result for that request code.
            default:
                return;
        }

        // This overload takes no callbacks, so callbacks stored by an earlier capture are cleared
        // instead of carried over into this one.
        verificationCallback = null;
        livenessCustomViewCallback = null;
        passportCustomViewCallback = null;

        // A null or empty id becomes an empty path here, whereas the other overloads and
        // singleCapture fall back to "Temp/Default".
        if (TextUtils.isEmpty(transactionId)) {
            transactionId = "";
        }

        intent.putExtra("tlk.card.path", transactionId);

        if (!TextUtils.isEmpty(localeCap)) {
            intent.putExtra("com.telletro.card.languageOrLocale", localeCap);
        } else {
            intent.putExtra("com.telletro.card.languageOrLocale", "EN");
        }

        intent.putExtra("tlk.card.timerDuration.duration", timerDuration);
        // The numeric code from getType() goes into the Intent, not the enum constant.
        intent.putExtra("tlk.card.scan.type", captureType.getType());
        // The extra holds defaultDialog as it is at the moment of this call; changing the static
        // field later does not alter this Intent.
        intent.putExtra("tlk.card.default.flip.dialog", defaultDialog);

        // The outcome arrives in the caller's onActivityResult with this request code, and the
        // result Intent can then be passed to the retrieve method that matches the capture type.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * @param context              : Activity which starts the capture
     * @param transactionId        : Transaction Id to identify scan result files.
     * @param timerDuration        : 0 means no timer, using second
     * @param localeCap            : Language or locale, "EN" when empty
     * @param captureType          : Enum of CaptureType
     * @param verificationCallback : The verification callback from this SDK
     * @param requestCode          : Request code of the started activity
     */
    public static void capture(Activity context, String transactionId,
                               int timerDuration, String localeCap, CaptureType captureType,
                               VerificationCallback verificationCallback, int requestCode) {
        Intent intent;
        switch (captureType) {
            case LIVENESS:
                intent = new Intent(context, LivenessActivity.class);
                break;
            case CARD2003:
                intent = new Intent(context, Card2003Activity.class);
                break;
            case CARD2003ALL:
                intent = new Intent(context, Card2003Activity.class);
                break;
            case CARD2003FV:
                intent = new Intent(context, Card2003FvActivity.class);
                break;
            case CARD2018:
                intent = new Intent(context, Card2018Activity.class);
                break;
            case CARD2018ALL:
                intent = new Intent(context, Card2018Activity.class);
                break;
            case CARDCN:
                intent = new Intent(context, CnActivity.class);
                break;
            case CARDEEP:
                intent = new Intent(context, EepActivity.class);
                break;
            case MACAUID2002:
                intent = new Intent(context, MacauID2002Activity.class);
                break;
            case MACAUID2013:
                intent = new Intent(context, MacauID2013Activity.class);
                break;

            // Unlike the callback-free overload, this one also routes the two passport types. Both
            // open GenericPassportActivity and differ only by the boolean extra: true for
            // CNPASSPORT and false for GENERICPASSPORT.
            case CNPASSPORT:
                intent = new Intent(context, GenericPassportActivity.class);
                intent.putExtra("com.tlk.card.type.passport", true);
                break;
            case GENERICPASSPORT:
                intent = new Intent(context, GenericPassportActivity.class);
                intent.putExtra("com.tlk.card.type.passport", false);
                break;
            default:
                return;
        }

        // A missing id falls back to the shared "Temp/Default" path, so results from different
        // captures without an id share one folder, which cleanUp with that same id removes.
        if (TextUtils.isEmpty(transactionId)) {
            transactionId = "Temp/Default";
        }

        intent.putExtra("tlk.card.path", transactionId);

        if (!TextUtils.isEmpty(localeCap)) {
            intent.putExtra("com.telletro.card.languageOrLocale", localeCap);
        } else {
            intent.putExtra("com.telletro.card.languageOrLocale", "EN");
        }

        intent.putExtra("tlk.card.timerDuration.duration", timerDuration);
        intent.putExtra("tlk.card.scan.type", captureType.getType());
        intent.putExtra("tlk.card.default.flip.dialog", defaultDialog);

        // Only the verification callback is replaced, even with null. The liveness and passport
        // custom view callbacks keep whatever an earlier call stored.
        IntegrateHKIDApi.verificationCallback = verificationCallback;

        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Customize View implementation Entry Point for passport capture
     *
     * @param context                    : Activity which starts the capture
     * @param transactionId              : transactionId
     * @param timerDuration              : timerDuration in seconds
     * @param localeCap                  : Locale
     * @param captureType                : Enum of CaptureType
     * @param verificationCallback       : The verification callback from this SDK
     * @param requestCode                : Request code of the started activity
     * @param passportCustomViewCallback : Custom view callback, kept unchanged when null
     */

    public static void capture(Activity context, String transactionId,
                               int timerDuration, String localeCap, CaptureType captureType,
                               VerificationCallback verificationCallback, int requestCode,
                               VerificationCallback passportCustomViewCallback) {
        // Always opens the passport activity, whatever captureType is passed. The type still goes
        // into the scan type extra, while the OCR card type 13 and sub type 1 are fixed values.
        Intent intent = new Intent(context, GenericPassportActivity.class);

        intent.putExtra("com.tlk.card.ocr.card.type", 13);
        intent.putExtra("com.tlk.card.ocr.sub.type", 1);
        if (TextUtils.isEmpty(transactionId)) {
            transactionId = "Temp/Default";
        }

        intent.putExtra("tlk.card.path", transactionId);

        if (!TextUtils.isEmpty(localeCap)) {
            intent.putExtra("com.telletro.card.languageOrLocale", localeCap);
        } else {
            intent.putExtra("com.telletro.card.languageOrLocale", "EN");
        }

        intent.putExtra("tlk.card.timerDuration.duration", timerDuration);
        intent.putExtra("tlk.card.scan.type", captureType.getType());
        intent.putExtra("tlk.card.default.flip.dialog", defaultDialog);

        IntegrateHKIDApi.verificationCallback = verificationCallback;
        // A null argument leaves the previously stored passport callback in place, unlike
        // verificationCallback above, which is overwritten even when null.
        if (passportCustomViewCallback != null) {
            IntegrateHKIDApi.passportCustomViewCallback = passportCustomViewCallback;
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Customize View implementation Entry Point for liveness capture
     *
     * @param context                    : Activity which starts the capture
     * @param transactionId              : transactionId
     * @param timerDuration              : timerDuration in seconds
     * @param localeCap                  : Locale
     * @param captureType                : Enum of CaptureType
     * @param verificationCallback       : The verification callback from this SDK
     * @param livenessCustomViewCallback : Custom view callback for liveness
     * @param requestCode                : Request code of the started activity
     */

    public static void capture(Activity context, String transactionId,
                               int timerDuration, String localeCap, CaptureType captureType,
                               VerificationCallback verificationCallback,
                               LivenessCustomViewCallback livenessCustomViewCallback,
                               int requestCode) {
        // Uses the same type-to-activity mapping as the callback-free overload, so passport types
        // end the call here without a launch.
        Intent intent;
        switch (captureType) {
            case LIVENESS:
                intent = new Intent(context, LivenessActivity.class);
                break;
            case CARD2003:
                intent = new Intent(context, Card2003Activity.class);
                break;
            case CARD2003ALL:
                intent = new Intent(context, Card2003Activity.class);
                break;
            case CARD2003FV:
                intent = new Intent(context, Card2003FvActivity.class);
                break;
            case CARD2018:
                intent = new Intent(context, Card2018Activity.class);
                break;
            case CARD2018ALL:
                intent = new Intent(context, Card2018Activity.class);
                break;
            case CARDCN:
                intent = new Intent(context, CnActivity.class);
                break;
            case CARDEEP:
                intent = new Intent(context, EepActivity.class);
                break;
            case MACAUID2002:
                intent = new Intent(context, MacauID2002Activity.class);
                break;
            case MACAUID2013:
                intent = new Intent(context, MacauID2013Activity.class);
                break;
            default:
                return;
        }

        if (TextUtils.isEmpty(transactionId)) {
            transactionId = "Temp/Default";
        }

        intent.putExtra("tlk.card.path", transactionId);

        if (!TextUtils.isEmpty(localeCap)) {
            intent.putExtra("com.telletro.card.languageOrLocale", localeCap);
        } else {
            intent.putExtra("com.telletro.card.languageOrLocale", "EN");
        }

        intent.putExtra("tlk.card.timerDuration.duration", timerDuration);
        intent.putExtra("tlk.card.scan.type", captureType.getType());
        intent.putExtra("tlk.card.default.flip.dialog", defaultDialog);

        // Both callbacks are overwritten, null included, while passportCustomViewCallback keeps
        // its earlier value.
        IntegrateHKIDApi.verificationCallback = verificationCallback;
        IntegrateHKIDApi.livenessCustomViewCallback = livenessCustomViewCallback;

        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Get app key
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * Get audit log receiver class
     */
    public static Class<?> getAuditLogReceiverClass() {
        return auditLogReceiverClass;
    }

    public static float getBackgroundBrightness2003fv() {
        return backgroundBrightness2003fv;
    }

    public static float getBackgroundBrightness2018() {
        return backgroundBrightness2018;
    }

    public static float getBackgroundBrightnessCnid() {
        return backgroundBrightnessCnid;
    }

    public static float getBackgroundBrightnessEep() {
        return backgroundBrightnessEep;
    }

    public static int getBubbleInsideColor() {
        return bubbleInside;
    }

    public static int getBubbleOutRangeFrameColor() {
        return bubbleOutRangeFrame;
    }

    public static int getBubbleOutsideColor() {
        return bubbleOutside;
    }

    public static int getCompleteColor() {
        return completeColor;
    }

    public static ArrayList<Integer> getCountdownResId() {
        return countdownResId;
    }

    /**
     * Converts seconds to milliseconds: the default 1 gives 1000. Multiplying by 1000L makes the
     * product a long, so a large second count cannot overflow an int.
     */
    public static long getCountdownTimeForSpotlightMsg() {
        return countdownTimeForSpotlightMsg * 1000L;
    }

    public static int getDetectingSpotlightImage() {
        return detectingSpotlightImage;
    }

    /**
     * For 3rd party framework usage, so we can get the version of framework
     */
    public static String getFrameworkVersion() {
        return frameworkVersion;
    }

    /**
     * Returns the class passed to setGaReceiverClass, or null if none was set.
     */
    public static Class<?> getGaReceiverClass() {
        try {
            return gaReceiverClass;
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            return null;
        }
    }

    /**
     * The frame guide color is the startColor field written by setIdCardFrameColor.
     */
    public static int getGuideColor() {
        return startColor;
    }

    public static LivenessCustomViewCallback getLivenessCustomViewCallback() {
        return livenessCustomViewCallback;
    }

    public static int getLivenessDetectingColor() {
        return livenessDetectingColor;
    }

    public static ArrayList<Integer> getLivenessResId() {
        return livenessResId;
    }

    public static int getLivenessStartColor() {
        return livenessStartColor;
    }

    /**
     * Get logging mode
     */
    public static boolean getLoggingMode() {
        return loggingMode;
    }

    public static int getMaxCardTotalCaptureCount() {
        return maxCardTotalCaptureCount;
    }

    /**
     * Converts seconds to milliseconds: the default 0 stays 0, and a setting of 5 gives 5000.
     */
    public static long getNoCardDetectedInMillisecond() {
        return noCardDetectedInSecond * 1000L;
    }

    /**
     * Get Passport custom view callback
     */
    public static VerificationCallback getPassportCustomViewCallback() {
        return passportCustomViewCallback;
    }

    public static int getScanColor() {
        return scanColor;
    }

    public static int getSpotlightImageHeight() {

        return spotlightImageHeight;
    }

    public static int getSpotlightImageWidth() {

        return spotlightImageWidth;
    }

    public static int getSuccessSpotlightImage() {

        return successSpotlightImage;
    }

    /**
     * Converts seconds to milliseconds, keeping the sign: the default -1 becomes -1000, so readers
     * get a negative value when no timeout was configured.
     */
    public static long getTimeoutForShowNoFaceAlert() {
        return timeoutForShowNoFaceAlert * 1000L;
    }

    /**
     * Get Verification callback from this SDK
     */
    public static VerificationCallback getVerificationCallback() {
        return verificationCallback;
    }

    public static int getWaitingSpotlightImage() {
        return waitingSpotlightImage;
    }

    public static int getZoomLevel() {

        return zoomLevel;
    }

    public static boolean isDefaultDialog() {
        return defaultDialog;
    }

    public static boolean isDetectSpotlightInFrame() {
        return detectSpotlightInFrame;
    }

    public static boolean isDetectSpotlightInRoi() {
        return detectSpotlightInRoi;
    }

    public static boolean isDisableChecking() {
        return disableChecking;
    }

    public static boolean isDisableGlareDetection() {
        return disableGlareDetection;
    }

    public static boolean isEnableAbbyyFormat() {

        return enableAbbyyFormat;
    }

    public static boolean isEnableBase64Encoding() {
        return enableBase64Encoding;
    }

    public static boolean isEnableBubbleLevel() {
        return enableBubbleLevel;
    }

    public static boolean isEnableCustomSpotlightImage() {
        return enableCustomSpotlightImage;
    }

    public static boolean isEnablePrelimCheckOfGender() {
        return enablePrelimCheckOfGender;
    }

    public static boolean isEnableYearOnlyOfBirthday() {
        return enableYearOnlyOfBirthday;
    }

    public static boolean isFullScreen() {
        return fullScreen;
    }

    public static boolean isInitializedTts() {
        return initializedTts;
    }

    public static boolean isLargeEyeCircle() {
        return largeEyeCircle;
    }

    public static boolean isRejectCardBackgroundLowerEqualThanGrayscale2003FV() {
        return rejectCardBackgroundLowerEqualThanGrayscale2003FV;
    }

    public static boolean isRejectCardBackgroundLowerEqualThanGrayscale2018() {
        return rejectCardBackgroundLowerEqualThanGrayscale2018;
    }

    public static boolean isRejectCardBackgroundLowerEqualThanGrayscaleCnid() {
        return rejectCardBackgroundLowerEqualThanGrayscaleCnid;
    }

    public static boolean isRejectCardBackgroundLowerEqualThanGrayscaleEep() {
        return rejectCardBackgroundLowerEqualThanGrayscaleEep;
    }

    public static boolean isSelfie_blink_once_only() {

        return selfie_blink_once_only;
    }

    public static boolean isShowEyeCircle() {
        return showEyeCircle;
    }

    /**
     * Only grayscale levels from 0 to 255 are accepted. An in-range value stores the threshold as
     * a float and switches the rejection flag on; an out-of-range value changes neither. For
     * example, 128 gives threshold 128.0 with the flag true, while 300 or -5 leaves both fields as
     * they were.
     */
    public static void rejectCardBackgroundLowerEqualThanGrayscale2003FV(int backgroundBrightness2003fv) {
        if (backgroundBrightness2003fv >= 0 && backgroundBrightness2003fv <= 255) {
            IntegrateHKIDApi.backgroundBrightness2003fv = backgroundBrightness2003fv;
            rejectCardBackgroundLowerEqualThanGrayscale2003FV = true;
        }
    }

    /**
     * @param backgroundBrightness2018 Value must be in range 0 to 255</p>
     */
    public static void rejectCardBackgroundLowerEqualThanGrayscale2018(int backgroundBrightness2018) {
        // Follows the same rule as the 2003FV variant: an in-range value stores the threshold and
        // sets the flag, and anything else is ignored.
        if (backgroundBrightness2018 >= 0 && backgroundBrightness2018 <= 255) {
            IntegrateHKIDApi.backgroundBrightness2018 = backgroundBrightness2018;
            rejectCardBackgroundLowerEqualThanGrayscale2018 = true;
        }
    }

    /**
     * @param backgroundBrightnessCnid Value must be in range 0 to 255</p>
     */
    public static void rejectCardBackgroundLowerEqualThanGrayscaleCnid(int backgroundBrightnessCnid) {
        // Follows the same 0 to 255 rule, applied to the Cnid threshold and flag.
        if (backgroundBrightnessCnid >= 0 && backgroundBrightnessCnid <= 255) {
            IntegrateHKIDApi.backgroundBrightnessCnid = backgroundBrightnessCnid;
            rejectCardBackgroundLowerEqualThanGrayscaleCnid = true;
        }
    }

    /**
     * @param backgroundBrightnessEep Value must be in range 0 to 255</p>
     */
    public static void rejectCardBackgroundLowerEqualThanGrayscaleEep(int backgroundBrightnessEep) {
        // Follows the same 0 to 255 rule, applied to the Eep threshold and flag.
        if (backgroundBrightnessEep >= 0 && backgroundBrightnessEep <= 255) {
            IntegrateHKIDApi.backgroundBrightnessEep = backgroundBrightnessEep;
            rejectCardBackgroundLowerEqualThanGrayscaleEep = true;
        }
    }

    /**
     * @param list SupportedLocale list
     */
    public static void resetLocales(List<SupportedLocale<StringKey>> list) {
        // Hands the caller's list straight to LocalizedManager.resetAllLocales and keeps no copy
        // of it here.
        LocalizedManager.resetAllLocales(list);
    }

    /**
     * Builds a card-specific result from an activity result Intent. The CardInfo parcelable's card
     * type picks the output class, and each optional path or preview extra is copied only when
     * present. A null Intent, a missing info extra, or a card type without a case here gives null.
     */
    public static DataOutput retrieveCardData(Intent intent) {
        DataOutput output = null;
        if (intent != null && intent.hasExtra("com.tlk.card.info")) {
            CardInfo info = intent.getParcelableExtra("com.tlk.card.info");
            DataOutput data;

            switch (info.getCardType()) {
                case HKID2003:
                    // HKID2003 stores separate file paths from the extras named deg.320, deg.335
                    // and deg.0, plus a liveness file and metadata, in place of the encrypted path
                    // list that the other types use.
                    output = new DataOutput2003();
                    ((DataOutput2003) output).setCardInfo(info);
                    if (intent.hasExtra("tlk.card.deg.320")) {
                        ((DataOutput2003) output).setCardFileDeg320(intent.getStringExtra("tlk.card.deg.320"));
                    }
                    if (intent.hasExtra("tlk.card.deg.335")) {
                        ((DataOutput2003) output).setCardFileDeg335(intent.getStringExtra("tlk.card.deg.335"));
                    }

                    if (intent.hasExtra("tlk.card.deg.0")) {
                        ((DataOutput2003) output).setCardFileDeg0(intent.getStringExtra("tlk.card.deg.0"));
                    }

                    if (intent.hasExtra("tlk.card.liveness")) {
                        ((DataOutput2003) output).setLiveFile(intent.getStringExtra("tlk.card.liveness"));
                    }

                    if (intent.hasExtra("tlk.card.metadata")) {
                        ((DataOutput2003) output).setMetadata(intent.getStringExtra("tlk.card.metadata"));
                    }

                    // appendPreview is called once for each preview extra that is present, in the
                    // order main, b, c, so an absent extra adds nothing and the later ones still
                    // follow in that order.
                    if (intent.hasExtra("com.telletro.card.previewImage")) {
                        ((DataOutput2003) output).appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage"));
                    }

                    if (intent.hasExtra("com.telletro.card.previewImage.b")) {
                        ((DataOutput2003) output).appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage.b"));
                    }

                    if (intent.hasExtra("com.telletro.card.previewImage.c")) {
                        ((DataOutput2003) output).appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage.c"));
                    }
                    break;
                case HKID2018:
                    // HKID2018 takes the encrypted path list and at most two previews, main then
                    // b.
                    data = new DataOutput2018();
                    ((DataOutput2018) data).setCardInfo(info);

                    if (intent.hasExtra("tlk.card.paths")) {
                        ((DataOutput2018) data).setEncryptedFilePaths(intent.getStringArrayListExtra("tlk.card.paths"));
                    }

                    if (intent.hasExtra("com.telletro.card.previewImage")) {
                        ((DataOutput2018) data).appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage"));
                    }

                    if (intent.hasExtra("com.telletro.card.previewImage.b")) {
                        ((DataOutput2018) data).appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage.b"));
                    }
                    output = data;
                    break;
                case HKID2003FV:
                    // HKID2003FV uses the generic list output, with the same paths and two-preview
                    // layout as HKID2018.
                    data = new DataOutputList();
                    ((DataOutputList) data).setCardInfo(info);

                    if (intent.hasExtra("tlk.card.paths")) {
                        ((DataOutputList) data).setEncryptedFilePaths(intent.getStringArrayListExtra("tlk.card.paths"));
                    }

                    if (intent.hasExtra("com.telletro.card.previewImage")) {
                        ((DataOutputList) data).appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage"));
                    }

                    if (intent.hasExtra("com.telletro.card.previewImage.b")) {
                        ((DataOutputList) data).appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage.b"));
                    }
                    output = data;
                    break;
            }
        }

        return output;
    }

    /**
     * Returns null when the Intent or its info extra is missing. Otherwise it copies the info
     * parcelable, then the encrypted path list and up to two previews when those extras are
     * present.
     */
    public static DataOutputCn retrieveCnData(Intent intent) {
        if (intent != null && intent.hasExtra("com.tlk.card.info")) {
            DataOutputCn output = new DataOutputCn();

            output.setCnGen2Info(intent.getParcelableExtra("com.tlk.card.info"));

            if (intent.hasExtra("tlk.card.paths")) {
                output.setEncryptedFilePaths(intent.getStringArrayListExtra("tlk.card.paths"));
            }

            if (intent.hasExtra("com.telletro.card.previewImage")) {
                output.appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage"));
            }

            if (intent.hasExtra("com.telletro.card.previewImage.b")) {
                output.appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage.b"));
            }
            return output;
        }
        return null;
    }

    /**
     * Works like retrieveCnData, but reads only the main preview, never the b preview.
     */
    public static DataOutputEep retrieveEepData(Intent intent) {
        if (intent != null && intent.hasExtra("com.tlk.card.info")) {
            DataOutputEep output = new DataOutputEep();

            output.setEepInfo(intent.getParcelableExtra("com.tlk.card.info"));

            if (intent.hasExtra("tlk.card.paths")) {
                output.setEncryptedFilePaths(intent.getStringArrayListExtra("tlk.card.paths"));
            }

            if (intent.hasExtra("com.telletro.card.previewImage")) {
                output.appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage"));
            }
            return output;
        }
        return null;
    }

    /**
     * Needs the liveness extra to build a result. The preview is then read without a presence
     * check, and getByteArrayExtra returns null when that extra is absent, so the output can hold
     * a null preview.
     */
    public static DataOutputLiveness retrieveLivenessData(Intent intent) {
        if (intent != null && intent.hasExtra("tlk.card.liveness")
                && intent.hasExtra("tlk.card.liveness")) {
            DataOutputLiveness output = new DataOutputLiveness();

            output.setLiveness(intent.getStringExtra("tlk.card.liveness"));
            output.setPreview(intent.getByteArrayExtra("com.telletro.card.previewImage"));

            return output;
        }
        return null;
    }

    /**
     * Only the MACAUID2002 and MACAUID2013 card types produce output. Both build the same
     * DataOutputMacauID, with the path list and up to two previews, and any other type returns
     * null.
     */
    public static DataOutputMacauID retrieveMacauIDData(Intent intent) {
        DataOutputMacauID output = null;
        if (intent != null && intent.hasExtra("com.tlk.card.info")) {
            MacauIDInfo info = intent
                    .getParcelableExtra("com.tlk.card.info");
            switch (info.getCardType()) {
                case MACAUID2002:
                    output = new DataOutputMacauID();
                    output.setMacauIDInfo(info);

                    if (intent.hasExtra("tlk.card.paths")) {
                        output.setEncryptedFilePaths(intent
                                .getStringArrayListExtra("tlk.card.paths"));
                    }

                    if (intent.hasExtra("com.telletro.card.previewImage")) {
                        output.appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage"));
                    }

                    if (intent.hasExtra("com.telletro.card.previewImage.b")) {
                        output.appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage.b"));
                    }
                    break;
                case MACAUID2013:
                    DataOutputMacauID data = new DataOutputMacauID();
                    data.setMacauIDInfo(info);

                    if (intent
                            .hasExtra("tlk.card.paths")) {
                        data.setEncryptedFilePaths(intent
                                .getStringArrayListExtra("tlk.card.paths"));
                    }

                    if (intent.hasExtra("com.telletro.card.previewImage")) {
                        data.appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage"));
                    }

                    if (intent.hasExtra("com.telletro.card.previewImage.b")) {
                        data.appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage.b"));
                    }
                    output = data;
                    break;
            }
        }

        return output;
    }

    /**
     * Passport results carry the info parcelable, the encrypted path list and only the main
     * preview; without the info extra the result is null.
     */
    public static DataOutputPassport retrievePassportData(Intent intent) {
        if (intent != null
                && intent.hasExtra("com.tlk.card.info")) {
            DataOutputPassport output = new DataOutputPassport();

            output.setPassportInfo(intent
                    .getParcelableExtra("com.tlk.card.info"));

            if (intent.hasExtra("tlk.card.paths")) {
                output.setEncryptedFilePaths(intent
                        .getStringArrayListExtra("tlk.card.paths"));
            }

            if (intent.hasExtra("com.telletro.card.previewImage")) {
                output.appendPreview(intent.getByteArrayExtra("com.telletro.card.previewImage"));
            }

            return output;
        }

        return null;
    }

    /**
     * Set the app key for verification.
     *
     * @param appKey The app key obtained
     */
    public static void setAppKey(String appKey) {
        IntegrateHKIDApi.appKey = appKey;
    }

    /**
     * Set audit log receiver class, for getting log such as error log.
     *
     * @param cls Receiver class
     */
    public static void setAuditLogReceiverClass(Class<?> cls) {
        auditLogReceiverClass = cls;
    }

    /**
     * <b>For advanced level usage only</b><br>
     * <em>Configuration of color corresponding to level of bubble
     * level.</em><br>
     *
     * @param bubbleInside        within range color
     * @param bubbleOutside       out of range color
     * @param bubbleOutRangeColor Color of the out of range frame
     */
    public static void setBubbleColor(int bubbleInside, int bubbleOutside,
                                      int bubbleOutRangeColor) {
        IntegrateHKIDApi.bubbleInside = bubbleInside;
        IntegrateHKIDApi.bubbleOutside = bubbleOutside;
        IntegrateHKIDApi.bubbleOutRangeFrame = bubbleOutRangeColor;
    }

    /**
     * Set countdown resource id for countdown. All resource id is in connected
     * with drawable resource of R, the passing int must be
     * R.drawable.RESOURCE_NAME
     */
    public static void setCountdownResId(ArrayList<Integer> countdownResId) {
        IntegrateHKIDApi.countdownResId = countdownResId;
    }

    /**
     * Set flag to show default dialog or customized view.
     */
    public static void setDefaultDialog(boolean defaultDialog) {
        IntegrateHKIDApi.defaultDialog = defaultDialog;
    }

    /**
     * Set flag to detect spotlight in frame.
     */
    public static void setDetectSpotlightInFrame(boolean detectSpotlightInFrame) {
        IntegrateHKIDApi.detectSpotlightInFrame = detectSpotlightInFrame;
    }

    /**
     * Set flag to detect spotlight in ROI. Enabling it also enables the
     * detection in frame.
     */
    public static void setDetectSpotlightInRoi(boolean detectSpotlightInRoi) {
        // Switching ROI detection on forces frame detection on as well, while switching it off
        // leaves the frame flag alone. For example, true sets both flags to true, and a later
        // false turns off only the ROI flag.
        IntegrateHKIDApi.detectSpotlightInRoi = detectSpotlightInRoi;
        if (detectSpotlightInRoi) {
            IntegrateHKIDApi.detectSpotlightInFrame = detectSpotlightInRoi;
        }
    }

    /**
     * Optional parameter to disable checking
     */
    public static void setDisableChecking(boolean disableChecking) {
        IntegrateHKIDApi.disableChecking = disableChecking;
    }

    /**
     * Set flag to disable glare detection. Default to false
     */
    public static void setDisableGlareDetection(boolean disableGlareDetection) {
        IntegrateHKIDApi.disableGlareDetection = disableGlareDetection;
    }

    /**
     * Set flag to enable output in abbyy format.
     */
    public static void setEnableAbbyyFormat(boolean enableAbbyyFormat) {
        IntegrateHKIDApi.enableAbbyyFormat = enableAbbyyFormat;
    }

    /**
     * Set flag to enable base 64 encoding. Default to true
     */
    public static void setEnableBase64Encoding(boolean enableBase64Encoding) {
        IntegrateHKIDApi.enableBase64Encoding = enableBase64Encoding;
    }

    /**
     * Set flag to enable bubble level. Default to false
     */
    public static void setEnableBubbleLevel(boolean enableBubbleLevel) {
        IntegrateHKIDApi.enableBubbleLevel = enableBubbleLevel;
    }

    /**
     * Set flag to enable custom spotlight image. If this APIs is set to true,
     * please provide the spotlight image configuration:</br>
     * {@link #configCustomSpotlightImage(int, int, int, int, int)}
     */
    public static void setEnableCustomSpotlightImage(
            boolean enableCustomSpotlightImage) {
        IntegrateHKIDApi.enableCustomSpotlightImage = enableCustomSpotlightImage;
    }

    /**
     * Set flag to enable preliminary check of Gender
     */
    public static void setEnablePrelimCheckOfGender(
            boolean enablePrelimCheckOfGender) {
        IntegrateHKIDApi.enablePrelimCheckOfGender = enablePrelimCheckOfGender;
    }

    /**
     * Set flag to show only year of the birthday.
     */
    public static void setEnableYearOnlyOfBirthday(boolean enableYearOnlyOfBirthday) {
        IntegrateHKIDApi.enableYearOnlyOfBirthday = enableYearOnlyOfBirthday;
    }

    /**
     * For 3rd party framework usage, so we can get the version of framework
     */
    public static void setFrameworkVersion(String version) {
        // Stores empty strings as null, so getSdkVersion needs only one emptiness check and never
        // appends a bare semicolon.
        IntegrateHKIDApi.frameworkVersion = (TextUtils.isEmpty(version)) ? null : version;
    }

    /**
     * Set flag to show activity in full screen mode.
     */
    public static void setFullScreen(boolean fullScreen) {
        IntegrateHKIDApi.fullScreen = fullScreen;
    }

    /**
     * Set google analytics receiver class
     */
    public static void setGaReceiverClass(Class<?> cls) {
        gaReceiverClass = cls;
    }

    /**
     * Set the color of Id Card frame border. Default value is
     * {@link Color#WHITE}
     *
     * @param startColor    Guide color for setting the ID Card
     * @param scanColor     Processing color
     * @param completeColor Completion color
     */
    public static void setIdCardFrameColor(int startColor, int scanColor,
                                           int completeColor) {
        IntegrateHKIDApi.startColor = startColor;
        IntegrateHKIDApi.scanColor = scanColor;
        IntegrateHKIDApi.completeColor = completeColor;
    }

    public static void setInitializedTts(boolean initializedTts) {
        IntegrateHKIDApi.initializedTts = initializedTts;
    }

    /**
     * Set flag to true for showing large circle for detecting eyes
     */
    public static void setLargeEyeCircle(boolean largeEyeCircle) {
        IntegrateHKIDApi.largeEyeCircle = largeEyeCircle;
    }

    /**
     * Set liveness color circle of start color and detector color
     */
    public static void setLivenessCircleColor(int startColor,
                                              int detectingColor) {
        IntegrateHKIDApi.livenessStartColor = startColor;
        IntegrateHKIDApi.livenessDetectingColor = detectingColor;
    }

    /**
     * Set liveness resource id for selfie. All resource id is in connected
     * with drawable resource of R, the passing int must be
     * R.drawable.RESOURCE_NAME
     */
    public static void setLivenessResId(ArrayList<Integer> livenessResId) {
        IntegrateHKIDApi.livenessResId = livenessResId;
    }

    /**
     * Set logging mode for debugging purpose.
     */
    public static void setLoggingMode(boolean loggingMode) {
        IntegrateHKIDApi.loggingMode = loggingMode;
    }

    /**
     * Set maximum retry count
     */
    public static void setMaxInvalidCardRetryCount(int maxInvalidCardRetryCount) {
        // A negative count is ignored and the earlier value stays; zero is accepted.
        if (maxInvalidCardRetryCount >= 0) {
            IntegrateHKIDApi.maxCardTotalCaptureCount = maxInvalidCardRetryCount;
        }
    }

    /**
     * Set the duration (in <b>second</b>) for checking no card detected
     */
    public static void setNoCardDetectedInSecond(int noCardDetectedInSecond) {
        // A negative duration is ignored; zero is stored, and the getter turns it into 0 ms.
        if (noCardDetectedInSecond >= 0) {
            IntegrateHKIDApi.noCardDetectedInSecond = noCardDetectedInSecond;
        }
    }

    /**
     * Set flag to reject card when background brightness lower than this value.Default to false<br>
     */
    public static void setRejectCardBackgroundLowerEqualThanGrayscale2003FV(
            boolean rejectCardBackgroundLowerEqualThanGrayscale2003FV) {
        IntegrateHKIDApi.rejectCardBackgroundLowerEqualThanGrayscale2003FV = rejectCardBackgroundLowerEqualThanGrayscale2003FV;
    }

    /**
     * Set flag to reject card when background brightness lower than this value.Default to false<br>
     */
    public static void setRejectCardBackgroundLowerEqualThanGrayscale2018(
            boolean rejectCardBackgroundLowerEqualThanGrayscale2018) {
        IntegrateHKIDApi.rejectCardBackgroundLowerEqualThanGrayscale2018 = rejectCardBackgroundLowerEqualThanGrayscale2018;
    }

    /**
     * Set flag to reject card when background brightness lower than this value.Default to false<br>
     */
    public static void setRejectCardBackgroundLowerEqualThanGrayscaleCnid(
            boolean rejectCardBackgroundLowerEqualThanGrayscaleCnid) {
        IntegrateHKIDApi.rejectCardBackgroundLowerEqualThanGrayscaleCnid = rejectCardBackgroundLowerEqualThanGrayscaleCnid;
    }

    /**
     * Set flag to reject card when background brightness lower than this value.Default to false<br>
     */
    public static void setRejectCardBackgroundLowerEqualThanGrayscaleEep(
            boolean rejectCardBackgroundLowerEqualThanGrayscaleEep) {
        IntegrateHKIDApi.rejectCardBackgroundLowerEqualThanGrayscaleEep = rejectCardBackgroundLowerEqualThanGrayscaleEep;
    }

    /**
     * Set flag to require a single blink only for the selfie.
     */
    public static void setSelfie_blink_once_only(boolean selfie_blink_once_only) {
        IntegrateHKIDApi.selfie_blink_once_only = selfie_blink_once_only;
    }

    /**
     * Show eye circle for detecting eyes
     */
    public static void setShowEyeCircle(boolean showEyeCircle) {
        IntegrateHKIDApi.showEyeCircle = showEyeCircle;
    }

    /**
     * Set the duration (in <b>second</b>) for checking no face detected
     */
    public static void setTimeoutForShowNoFaceAlert(
            int timeoutForShowNoFaceAlert) {
        // Stored with no range check, so -1 or any other negative value passes through and comes
        // back from the getter as negative milliseconds.
        IntegrateHKIDApi.timeoutForShowNoFaceAlert = timeoutForShowNoFaceAlert;
    }

    /**
     * Update the zoom level
     */
    public static void setZoomLevel(int zoomLevel) {
        IntegrateHKIDApi.zoomLevel = zoomLevel;
    }

    /**
     * Starts the single-capture activity with a parcelable configuration. Before launch it also
     * copies three settings into the global flags: voice over, the prelim check (stored inverted
     * as disableChecking) and encryption (stored as enableBase64Encoding). Because those fields
     * are static, the new values remain after this capture ends and apply to later captures too.
     */
    public static void singleCapture(Activity activity, String path, int timerDuration, SingleCaptureConfiguration configuration, VerificationCallback callbackFromSdk, int requestCode) {
        Intent intent = new Intent(activity, CardScanActivity.class);
        if (TextUtils.isEmpty(path)) {
            path = "Temp/Default";
        }
        intent.putExtra("tlk.card.path", path);
        // Unlike the capture overloads, the locale is taken straight from the configuration, with
        // no "EN" fallback.
        intent.putExtra("com.telletro.card.languageOrLocale", configuration.getLocale());

        // The configuration is wrapped in a Bundle stored under the same key as the parcelable
        // inside it, so a reader must first fetch the Bundle and then the parcelable from it.
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tlk.card.single.capture.config", configuration);
        enableVoiceOver = configuration.isVoiceOver();
        // isPrelimCheck() returning true means checking stays on, which is why disableChecking
        // receives the negation.
        setDisableChecking(!configuration.isPrelimCheck());
        setEnableBase64Encoding(configuration.isEncryption());
        intent.putExtra("com.tlk.card.single.capture.config", bundle);

        intent.putExtra("tlk.card.timerDuration.duration", timerDuration);
        // The scan type code comes from the configuration's card type, since this method takes no
        // CaptureType argument.
        intent.putExtra("tlk.card.scan.type", configuration.getCardType().getType());
        intent.putExtra("tlk.card.default.flip.dialog", defaultDialog);
        // Only verificationCallback is replaced; the liveness and passport custom view callbacks
        // keep their earlier values.
        verificationCallback = callbackFromSdk;
        activity.startActivityForResult(intent, requestCode);
    }
}
