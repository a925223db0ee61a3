/*
 * Requests an online licence and keeps its outcome. requestAuthorization posts the device id,
 * activation key, package name and signature hashes to SdkUtils.authorizationUrl. When prefs is
 * set, it caches a non-empty reply there with an expiry time. It then hands the reply to
 * parseAuthorization, which copies the appkey into the instance and the error code and key suffix
 * into static fields. Callers must set deviceId, and prefs for caching, before calling;
 * EngineManager does both. The static fields are shared by every instance and by the engine
 * start-up code that reads them.
 */
package com.pelrofen;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;
import com.pelrofen.ricrecognizer.VpuMoreCardPic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证
 */
public class AuthorizationManager {

    /**
     * sdk的错误返回码
     */
    public static int errorCode = 203;
    /**
     * appKey的后缀
     */
    public static String appKeySuffix = "";
    /**
     * 是否强制打开网络授权
     */
    public static boolean forceAuth = false;

    /**
     * 授权状态标记
     */
    public static boolean authValid = true;

    /**
     * 授权缓存
     */
    public SharedPreferences prefs;

    /**
     * 授权回来的授权描述
     */
    public String authDes;
    /**
     * 授权回来的appkey
     */
    public String appKey = "";

    /**
     * 生成的deviceId
     */
    public String deviceId = "";

    /**
     * 申请授权
     *
     * @param context  上下文
     * @param onlieKey 激活码
     */
    public final String requestAuthorization(Context context, String onlieKey) {
        String result = "";
        try {
            JSONObject para = new JSONObject();
            para.put("deviceid", deviceId);
            para.put("online_key", onlieKey);
            para.put("package_id", context.getPackageName());
            // If packageSignatureMd5 returns null, toLowerCase throws and the catch below logs it,
            // so the method returns the empty string and nothing is cached.
            para.put("secret_id", SdkUtils.packageSignatureMd5(context, context.getPackageName()).toLowerCase());
            para.put("signature_md5", VpuMoreCardPic.GenerateSignature(context, deviceId, onlieKey));
            result = SdkUtils.postJson(SdkUtils.authorizationUrl, para.toString());
            // An empty reply, which postJson also returns on any network or HTTP failure, leaves
            // prefs and all fields untouched.
            if (!TextUtils.isEmpty(result)) {

                if (prefs != null) {
                    // Expiry is stored in epoch seconds, 30 days ahead: 30 * 24 * 3600 = 2,592,000
                    // seconds are added to now, and EngineManager compares it with its own seconds
                    // clock.
                    long tt = System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
                    prefs.edit().putLong("sp_app_key_cache_time", tt).apply();
                    prefs.edit().putString("sp_authorizationDes", result).apply();
                    // With forceAuth set, the reply is still cached and parsed, but authValid is
                    // cleared.
                    if (AuthorizationManager.forceAuth) {
                        AuthorizationManager.authValid = false;
                    }
                }
                LogUtils.log(result);
                parseAuthorization(result);
            }
        } catch (UnsatisfiedLinkError e) {
            LogUtils.log(e.getMessage());
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        return result;
    }

    /**
     * 解析认证的结果
     *
     * @param result 结果
     */
    public final void parseAuthorization(String result) {
        try {
            // Only appkey, error and appkey_second leave this method; the other values are read
            // into locals.
            JSONObject jsonObject = new JSONObject(result);
            long deadLine = 0;
            if (jsonObject.has("deadLine")) {
                deadLine = jsonObject.getLong("deadLine");
            }

            int credit = 0;
            if (jsonObject.has("credit")) {
                credit = jsonObject.getInt("credit");
            }
            String msg = "";
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }
            String secretId = "";

            if (jsonObject.has("secret_id")) {
                secretId = jsonObject.getString("secret_id");
            }

            String packageId = "";

            if (jsonObject.has("package_id")) {
                packageId = jsonObject.getString("package_id");
            }

            String appKey = "";
            if (jsonObject.has("appkey")) {
                appKey = jsonObject.getString("appkey");
            }
            // Overwritten on every call, so a reply without appkey leaves an empty key, which
            // EngineManager treats as having no key to start the engine with.
            this.appKey = appKey;

            // A reply lacking error sets the shared errorCode back to 203, the same as the field's
            // initial value.
            int error = 203;
            if (jsonObject.has("error")) {
                error = jsonObject.getInt("error");
            }
            errorCode = error;

            String key_second = "";
            if (jsonObject.has("appkey_second")) {
                key_second = jsonObject.getString("appkey_second");
            }
            // appKeySuffix is static, so this replaces the suffix for every user of the class,
            // with empty when the reply has none.
            appKeySuffix = key_second;
        } catch (JSONException e) {
            LogUtils.log(e.getMessage());
        }
    }

}
