/*
 * Starts the native recognition engine from an application key and reports a numeric result. Keys
 * without a hyphen must start with "newAuth" and go through an online licence. For those, a device
 * id and the last licence reply are kept in SharedPreferences named after the key. A new licence
 * is requested when the cached start failed or expired, or when forceAuth is set. Keys with a
 * hyphen are used offline, optionally split on an underscore into key and suffix. Native error
 * codes are then mapped, a diagnostic text is logged, and on failure the preferences are wiped.
 */
package com.pelrofen;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelrofen.intsigsdklib.vpumorecardpic.key.CommonUtil;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;
import com.pelrofen.ricrecognizer.VpuMoreCardPic;

/**
 * 初始化引擎管理类
 */
public class EngineManager extends AuthorizationManager {

    /**
     * Static state from the latest initEngine call; instance is the single EngineManager that
     * holds prefs, deviceId and appKey between calls.
     */
    public static String licenseKey = "";
    public static Context appContext;
    public static String modelPath = "";
    public static EngineManager instance = new EngineManager();

    /**
     * 引擎初始化
     *
     * @param context  上下文
     * @param appKey   appKey
     * @param modelPath 模型路径
     * @return 错误码
     */
    public static int initEngine(Context context, String appKey, String modelPath) {
        if (context == null) {
            throw new RuntimeException("context cannot be null, please specify one");
        }

        if (TextUtils.isEmpty(modelPath)) {
            throw new RuntimeException("modelPath cannot be null, please specify one");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new RuntimeException("appKey cannot be null, please specify one");
        }

        // The application context is kept rather than the caller's, so the static reference does
        // not hold an Activity.
        EngineManager.appContext = context.getApplicationContext();
        EngineManager.licenseKey = appKey;
        EngineManager.modelPath = modelPath;
        EngineManager instance = EngineManager.instance;
        LogUtils.log("InitEngine() called with: context = [" + context + "], appKey = [" + appKey + "]");
        try {
            if (!appKey.contains("-")) {
                if (appKey.startsWith("newAuth")) {
                    instance.prefs = context.getSharedPreferences(appKey, Context.MODE_PRIVATE);
                    instance.deviceId = instance.prefs.getString("sp_deviceid", null);
                    // 64 is the length of the SHA-256 hex string SdkUtils.deviceId produces; any
                    // other stored value is regenerated and saved.
                    if (instance.deviceId == null || instance.deviceId.length() != 64) {
                        instance.deviceId = SdkUtils.deviceId(context);
                        instance.prefs.edit().putString("sp_deviceid", instance.deviceId).apply();
                    }
                    LogUtils.log(instance.deviceId);
                    instance.authDes = instance.prefs.getString("sp_authorizationDes", "");
                    if (!TextUtils.isEmpty(instance.authDes)) {
                        LogUtils.log(instance.authDes);
                        // Replays the cached reply to restore appKey, errorCode and appKeySuffix
                        // before any network call.
                        instance.parseAuthorization(instance.authDes);
                    }

                    // With no cached appkey, the engine is not started here, and errorCode keeps
                    // what the cached reply or an earlier run set (initially 203), so the online
                    // request below follows.
                    if (!TextUtils.isEmpty(instance.appKey)) {
                        errorCode = VpuMoreCardPic.InitEngine(context, instance.appKey, instance.deviceId, modelPath, appKeySuffix);
                        LogUtils.log(instance.appKey, errorCode);
                    }

                    long cacheTime = instance.prefs.getLong("sp_app_key_cache_time", 0);
                    long nowTime = System.currentTimeMillis() / 1000;
                    LogUtils.log(nowTime, cacheTime);

                    // A new licence is requested when the cached start failed, the stored expiry
                    // in seconds has passed, or forceAuth is set.
                    if (errorCode == 0 && nowTime <= cacheTime && !forceAuth) {
                        // 授权仍有效，无需重新申请
                    } else {
                        // The whole newAuth key is sent as the online key; a non-empty reply
                        // replaces instance.appKey through parseAuthorization.
                        instance.requestAuthorization(context, appKey);
                        if (!TextUtils.isEmpty(instance.appKey)) {
                            errorCode = VpuMoreCardPic.InitEngine(context, instance.appKey, instance.deviceId, modelPath, appKeySuffix);
                        }
                        LogUtils.log(instance.appKey, errorCode);
                    }
                } else {
                    // Returns 303 at once, skipping the code mapping, logging and preference wipe
                    // below.
                    return 303;
                }

            } else {
                // Example: "ABC-DEF_x1" gives the key "ABC-DEF" and the suffix "x1"; parts after
                // the second are ignored, and with no underscore the static suffix keeps its
                // previous value.
                String[] splitAppKey = appKey.split("_");
                int length = splitAppKey.length;
                if (length >= 2) {
                    instance.appKey = splitAppKey[0];
                    appKeySuffix = splitAppKey[1];
                } else {
                    instance.appKey = appKey;
                }
                // Offline keys start the engine with an empty device id.
                instance.deviceId = "";
                errorCode = VpuMoreCardPic.InitEngine(context, instance.appKey, "", modelPath, appKeySuffix);
                LogUtils.log(instance.appKey, errorCode);
            }
        } catch (Exception e) {
            // An exception leaves errorCode at its last assigned value, which the mapping below
            // then reports.
            LogUtils.log(e.getMessage());
        }

        // Maps the native negative codes to the SDK's positive codes; other values, including 0,
        // pass through.
        switch (errorCode) {
            case -2: {
                errorCode = 101;
            }
            break;
            case -3:
                errorCode = 103;
                break;
            case -4:
                errorCode = 302;
                break;
            case -1:
                errorCode = 102;
                break;
            default:
                break;
        }
        int code = errorCode;
        String des = instance.authDes;
        StringBuffer msg = new StringBuffer();
        String pkgName = context.getPackageName();
        String sig = SdkUtils.packageSignatureMd5(context, pkgName);
        msg.append("请将下面日志发送给示例科技技术支持：");
        msg.append("Pkg:" + pkgName + "\n");
        msg.append("Sig:" + sig + "\n");
        msg.append("Appkey:" + appKey + "\n");
        msg.append("code:" + code + "\n");
        msg.append("msg:" + CommonUtil.commentMsg(code) + "\n");
        if (!TextUtils.isEmpty(des)) {
            msg.append("authorizationDes:" + des + "\n");
        }

        LogUtils.log(msg.toString());
        msg.toString();

        // Cleared so a later call only reports a licence reply that it loaded itself.
        instance.authDes = "";

        // 从appKey中解析到期日期
        String key = instance.appKey;
        String expireDate = null;
        LogUtils.log("getExpireDate() called with: key = [" + key + "]");
        if (!TextUtils.isEmpty(key)) {
            try {
                int index = key.lastIndexOf('-');
                // Five hex characters are taken, at positions index-6 to index-2 before the last
                // hyphen or 20 to 24 without one, and 20002000 is added; e.g. "1A2B3" is 107187,
                // giving 20109187, below 20150000, so expireDate stays null.
                int date = Integer.parseInt(index > 0 ? key.substring(index - 6, index - 1)
                        : key.substring(20, 25), 16) + 20002000;
                if (date >= 20150000) {
                    expireDate = "" + date;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                expireDate = "error";
            }
        } else {
            expireDate = "error";
        }
        // The date is only logged; the returned code does not depend on it.
        LogUtils.log(new Object[]{expireDate});

        if (errorCode != 0) {
            SharedPreferences prefs = instance.prefs;
            if (prefs != null) {
                // Clearing wipes the cached device id, licence reply and expiry, so the next
                // online start regenerates the id and requests again; prefs is only set in the
                // online branch, so after an offline key this is the file from an earlier online
                // call, if any.
                prefs.edit().clear().apply();
            }
        }
        return errorCode;
    }
}
