/*
 * Authorizes an engine by app key and device identity, then initializes it. initIDCard must run
 * first, because it sets up the SharedPreferences store that the other instance methods read and
 * write. It builds the identity from the package name, an MD5 of the first signing certificate and
 * a persistent device id. For keys without a dash it reads a JSON authorization from the cache or
 * POSTs for a new one, and checkContent parses that JSON into the instance fields. It then splits
 * the key on "_" and maps the engine's result to the codes declared here.
 */
package com.pelrofen;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelrofen.intsigsdklib.vpumorecardpic.key.CommonUtil;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;
import com.pelrofen.ricrecognizer.VpuMoreCardPic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PelrofenBaseSdk {

    /**
     * Result codes returned by initIDCard; it also returns the literals 302 and 303, which have no
     * constant here.
     */
    public static final int AUTH_SUCCESS = 0;
    public static final int ERROR_PACKAGENAME = 101; //包名出错
    public static final int ERROR_APP_KEY = 102;     //appkey 出错
    public static final int ERROR_EXPIRED = 103;    //认证过期
    public static final int ERROR_DEVICE_NUM_LIMITED = 104;    //设备数量超限
    public static final int ERROR_APP = 205;
    public static final int SERVER_ERROR = 203;
    public static final int ERROR_SIGNATURE = 201;
    public static final int ERROR_APP_SECUKEY = 304;
    public static final int ERROR_INNER = 202;
    public static final int INTERNET_ERROR = 204;

    public static final String TAG = "ISBaseSDK";
    /**
     * Static, so it is shared by every instance and overwritten both by checkContent and by the
     * "_" split in initIDCard.
     */
    public static String appkey_second = "";
    public final String PREFERENCE_NAME = "ISBaseSDK";
    public final String KEY_DEVICEID = "DEVICEID";
    public final String KEY_AUTHINFO = "AUTHINFO";
    public final String KEY_AUTHINFO_OPEN = "AUTHINFOOPENNEW";
    /**
     * Set true only when the engine returns 0 or 1.
     */
    public boolean mCheckAvaiable = false;
    public String appKey;
    public SharedPreferences mStorage;
    public String pkg;
    public String signature;
    public String onlinekey = "";
    public String deviceId = "";
    /**
     * Compared against the current time in seconds when deciding whether the cached authorization
     * is still usable.
     */
    public long deadLine = 0l;
    /**
     * Starts at SERVER_ERROR, so if the first authorization text fails to parse, initIDCard
     * returns 203.
     */
    public int error = SERVER_ERROR;
    public int credit = 0;
    public String msg = "";
    public String secret_id = "";
    public String package_id = "";

    /**
     * Reads five hex characters from the serial, adds a fixed offset and rejects values below a
     * threshold; returns null when rejected and "error" when the text is not hex.
     */
    public static String getExpireDate(String serialNum) {
        int indexDash = serialNum.lastIndexOf('-');
        String sDead = "";
        try {
            if (indexDash > 0) {
                // Takes the five characters that end one character before the last dash, e.g.
                // "...ABCDEF-" yields "ABCDE".
                sDead = serialNum.substring(indexDash - 6, indexDash - 1);

            } else {
                // Without a dash (or with one at index 0) the fixed positions 20 to 24 are used,
                // so the serial must be at least 25 characters.
                int start = 20;
                int end = 25;
                sDead = serialNum.substring(start, end);
            }
            int deadLine = Integer.parseInt(sDead, 16);
            // Worked number: hex "00001" parses to 1, plus 20002000 gives 20002001, which is below
            // 20150000, so null is returned.
            deadLine += 20002000;
            if (deadLine < 20150000) {
                return null;
            }
            return "" + deadLine;

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "error";
    }

    /**
     * Returns "" if the package is not found or has no signatures; the caught exception is only
     * printed.
     */
    private String getSignature(Context context, String packageName) {
        String sign = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Signature[] sig = packageInfo.signatures;
            if (sig.length > 0) {
                byte[] bSig = sig[0].toByteArray();
                sign = stringMD5(bSig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Counts zeros anywhere in the string, not consecutive ones, so any id with eleven or more '0'
     * characters counts as zeros; null also counts.
     */
    private boolean isZeros(String id) {
        if (id == null) {
            return true;
        }
        char[] chars = id.toCharArray();
        int zeroCount = 0;
        for (char aChar : chars) {
            if (aChar == '0') {
                zeroCount++;
            }
        }
        // Returns the MD5 as uppercase hex, or "" if the digest cannot be created.
        return zeroCount > 10;
    }

    private String stringMD5(byte[] byteArray) {
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(byteArray);
            byte[] md5Bytes = mdInst.digest();
            return byteArrayToHex(md5Bytes);
        } catch (Exception e) {
            return "";
        }
    }

    private String byteArrayToHex(byte[] byteArray) {
        char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
                'E', 'F'};
        char[] resultCharArray = new char[byteArray.length * 2];
        int index = 0;
        for (byte b : byteArray) {
            // Shift binds tighter than &, so this is (b >> 4) & 0xf, which masks off the sign
            // extension: byte 0xAB (-85) gives -6 & 0xf = 10 ('A'), then -85 & 0xf = 11 ('B').
            resultCharArray[index++] = hex[b >> 4 & 0xf];
            resultCharArray[index++] = hex[b & 0xf];
        }
        return new String(resultCharArray);
    }

    /**
     * Returns a stored id only if it is exactly 64 characters long; otherwise it derives a new one
     * and persists it, overwriting any shorter stored value.
     */
    public String getDeviceId(Context context) {
        String id = mStorage.getString(KEY_DEVICEID, null);
        if (id != null) {
            if (id.length() == 64) {
                return id;
            }
        }
        String serial = null;
        // serial is always null here, so the system-property lookup always runs.
        if (TextUtils.isEmpty(serial) || isZeros(serial)) {
            try {
                // android.os.SystemProperties is not public API, so it is reached by reflection;
                // any failure is logged and the fallbacks below apply.
                Class systemProperties = Class.forName("android.os.SystemProperties");
                serial = (String) systemProperties.getMethod("get", String.class)
                        .invoke(systemProperties, "ro.serialno");
            } catch (Exception e) {
                LogUtils.log("ro.serialno", "ro.serialno error");
            }
        }

        if (TextUtils.isEmpty(serial)) {
            serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        if (TextUtils.isEmpty(serial)) {
            // The last fallback uses the current time, so the id differs from run to run unless it
            // was already persisted.
            serial = System.currentTimeMillis() + "";
        }
        try {
            // If hashing fails, the raw serial is kept and stored as is.
            serial = SdkUtils.digestHex(serial, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mStorage.edit().putString(KEY_DEVICEID, serial).apply();
        return serial;
    }

    private String getAppKey(Context context) {
        String content = "";
        try {
            // Stores the identity used for this request so initIDCard can later tell whether the
            // cached authorization belongs to the same device, key, package and signature.
            mStorage.edit().putString("DEVICEID_ONLINEKEY", deviceId + onlinekey + pkg + signature).apply();
            JSONObject postParam = new JSONObject();
            postParam.put("deviceid", deviceId);
            postParam.put("online_key", onlinekey);
            postParam.put("package_id", pkg);
            postParam.put("secret_id", signature);
            postParam.put("signature_md5", VpuMoreCardPic.GenerateSignature(context, deviceId, onlinekey));
            // sendPost blocks on the network and returns "" on failure; a JSONException here also
            // leaves content as "".
            content = sendPost(SdkUtils.authorizationUrl, postParam.toString());
            LogUtils.log(TAG, "getAppKey: content length " + content.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Refreshes the cached authorization on a new thread without blocking the caller; the instance
     * fields are not updated.
     */
    private void getAppKeyCache(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String content = getAppKey(context);
                    JSONObject contentJson = new JSONObject(content);
                    if (contentJson.has("credit")) {
                        contentJson.getInt("credit");
                    }
                    if (contentJson.has("deadLine")) {
                        contentJson.getLong("deadLine");
                    }
                    if (contentJson.has("msg")) {
                        contentJson.getString("msg");
                    }
                    if (contentJson.has("secret_id")) {
                        contentJson.getString("secret_id");
                    }
                    if (contentJson.has("package_id")) {
                        contentJson.getString("package_id");
                    }
                    if (contentJson.has("appkey")) {
                        contentJson.getString("appkey");
                    }
                    // A missing "error" field counts as -1, which clears the cache below.
                    int error = contentJson.has("error") ? contentJson.getInt("error") : -1;

                    if (error == AUTH_SUCCESS) {
                        // The cache time is an absolute expiry in seconds: now plus 7 * 24 * 3600
                        // = 604800 seconds.
                        long expireTime = System.currentTimeMillis() / 1000L + (7 * 24 * 3600);//超时时间7天
                        mStorage.edit().putLong("APP_KEY_CACHE_TIME", expireTime).apply();
                        mStorage.edit().putString(KEY_AUTHINFO_OPEN, content).apply();
                    } else {
                        // Any non-success response wipes the cached text and expiry; a response
                        // that is not JSON throws before this point and leaves the cache as it
                        // was.
                        mStorage.edit().putString(KEY_AUTHINFO_OPEN, "").apply();
                        mStorage.edit().putLong("APP_KEY_CACHE_TIME", 0l).apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Sends params as a JSON POST body and returns the whole response with line breaks removed; on
     * any failure it logs and returns whatever was read, often "". It blocks, so it cannot run on
     * the Android main thread.
     */
    public String sendPost(String url, String params) {
        StringBuilder sb = new StringBuilder();
        LogUtils.log(TAG, "sendPost() called with: url = [" + url + "]");
        BufferedReader in = null;
        OutputStreamWriter ow = null;
        try {
            //创建连接
            URL netUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) netUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);

            connection.setDoOutput(true);
            connection.setDoInput(true);
            // 设置是否从HttpUrlConnection读入，默认情况下是true;

            // 连接
            connection.connect();
            ow = new OutputStreamWriter(connection.getOutputStream());
            ow.write(params);
            ow.flush();
            //获取响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(new String(line.getBytes(), "UTF_8"));
            }
            in.close();
            // Reader and writer are also closed in finally, covering the paths where an exception
            // skips these lines.
            connection.disconnect();

        } catch (Exception e) {
            LogUtils.log(TAG, "sendPost: " + e);
        } finally {
            try {
                if (ow != null) {
                    ow.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                LogUtils.log(TAG, "sendPost: " + e);
            }
        }
        return sb.toString();
    }

    /**
     * Any dash marks the key as an open-API key, which skips online authorization entirely.
     */
    private boolean isOpenApiKey(String appkey) {
        return appkey.contains("-");
    }

    /**
     * Missing fields fall back to defaults (error to -1). If parsing fails, fields keep their
     * earlier values; a failure partway leaves the fields read before it updated.
     */
    private void checkContent(String text) {
        JSONObject contentJson = null;
        try {
            contentJson = new JSONObject(text);
            credit = contentJson.has("credit") ? contentJson.getInt("credit") : 0;
            deadLine = contentJson.has("deadLine") ? contentJson.getLong("deadLine") : 0L;
            msg = contentJson.has("msg") ? contentJson.getString("msg") : "";
            secret_id = contentJson.has("secret_id") ? contentJson.getString("secret_id") : "";
            package_id = contentJson.has("package_id") ? contentJson.getString("package_id") : "";
            appKey = contentJson.has("appkey") ? contentJson.getString("appkey") : "";
            error = contentJson.has("error") ? contentJson.getInt("error") : -1;
            appkey_second = contentJson.has("appkey_second") ? contentJson.getString("appkey_second") : "";
            // Persists appkey_second on each successful parse, even when it is "".
            mStorage.edit().putString("appkey_second", appkey_second).apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * mStorage is assigned before getDeviceId because that method reads and writes it. Non-dash
     * keys must begin with "newAuth", or 303 is returned before the engine is touched.
     */
    private int initIDCard(Context mContext, String appkey, String secretKey) {
        appKey = appkey;
        mStorage = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        pkg = mContext.getPackageName();
        signature = getSignature(mContext, pkg).toLowerCase();
        deviceId = getDeviceId(mContext);
        LogUtils.log(TAG, "initIDCard: signature " + signature);
        LogUtils.log(TAG, "initIDCard: pkg " + pkg);

        if (!isOpenApiKey(appKey)) {
            onlinekey = appkey;
            if (appkey.startsWith("newAuth")) {
                long currentTime = System.currentTimeMillis() / 1000L;
                String contentStorage = mStorage.getString(KEY_AUTHINFO_OPEN, "");
                if (!"".equals(contentStorage)) {
                    checkContent(contentStorage);
                    String deviceId_onlinekey_storage = deviceId + onlinekey + pkg + signature;
                    String deviceId_onlinekey = mStorage.getString("DEVICEID_ONLINEKEY", "");
                    // The cache is reused only while the current time in seconds is at or before
                    // deadLine and the stored identity string matches exactly.
                    if (currentTime <= deadLine && deviceId_onlinekey_storage.equals(deviceId_onlinekey)) {
                        // cached authorization is still valid
                    } else {
                        // Clears every preference, including the stored device id, before fetching
                        // a new authorization; deviceId stays in memory and getAppKey stores the
                        // identity string again.
                        mStorage.edit().clear().apply();
                        contentStorage = getAppKey(mContext);
                        checkContent(contentStorage);
                    }
                } else {
                    String content = getAppKey(mContext);
                    checkContent(content);
                }
                long pre_time = mStorage.getLong("APP_KEY_CACHE_TIME", 0L);
                // Runs on every newAuth initialization, after the synchronous check, so the next
                // call may find a newer cache.
                getAppKeyCache(mContext);

                if (error != AUTH_SUCCESS) {
                    LogUtils.log(TAG, "initIDCard: error " + error);
                    // The authorization error is returned as is, so engine initialization is
                    // skipped.
                    return error;
                }
            } else {
                return 303;
            }
        } else {
            // Open-API keys initialize the engine with an empty device id.
            deviceId = "";
        }
        // Example: "abc_def" gives appKey "abc" and appkey_second "def"; extra parts after a
        // second "_" are ignored, and a key with no "_" leaves appkey_second at its current static
        // value.
        String[] appkey_secondArray = appKey.split("_");
        if (appkey_secondArray.length >= 2) {
            appKey = appkey_secondArray[0];
            appkey_second = appkey_secondArray[1];
        }
        int initResult = VpuMoreCardPic.InitEngine(mContext, appKey, deviceId, secretKey, appkey_second);
        int errorCode = initResult;
        // Engine results 0 and 1 both count as success; the codes listed here are mapped, and any
        // other value is returned unchanged.
        switch (initResult) {
            case 0:
                errorCode = AUTH_SUCCESS;
                mCheckAvaiable = true;
                break;
            case -4:
                errorCode = 302;
                break;
            case 1:
                errorCode = AUTH_SUCCESS;
                mCheckAvaiable = true;
                break;
            case -2:
                errorCode = ERROR_PACKAGENAME;
                break;
            case -3:
                errorCode = ERROR_EXPIRED;
                break;
            case -1:
                errorCode = ERROR_APP_KEY;
                break;
            // Falls through into default, which only breaks, so 304 still maps to
            // ERROR_APP_SECUKEY.
            case 304:
                errorCode = ERROR_APP_SECUKEY;
            default:
                break;
        }
        // The final code is also kept in a static field of another class, where code elsewhere can
        // read it.
        CommonUtil.code = errorCode;
        LogUtils.log("intsiglog:", CommonUtil.getPkgSigKeyLog(mContext, appKey));
        LogUtils.log(TAG, "initIDCard: InitEngine " + errorCode);
        return errorCode;
    }

    /**
     * Delegates to EngineManager with the application, id and secret, and returns its result as
     * is.
     */
    public int initIDCardScan(Application application, String appId, String appsecret) {
        return EngineManager.initEngine(application, appId, appsecret);
    }

}
