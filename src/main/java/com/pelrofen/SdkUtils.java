/*
 * Helpers for the licence flow: hex digests, a hashed device identifier, the MD5 of the app's
 * signing certificate, and a blocking JSON POST over HttpURLConnection. Every method is static,
 * and no state is kept beyond the authorization URL. Most failures are logged or swallowed and
 * reported as null or an empty string rather than thrown, so callers check for those values.
 */
package com.pelrofen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 需要的工具类，全部放在此类下
 */
public class SdkUtils {

    /**
     * The licence server's authorization address: a setting (system property
     * "pelrofen.authorization.url") that points at this machine, where the licence server's
     * stand-in refuses every key. Nothing is listening at the default address.
     */
    public static String authorizationUrl =
            System.getProperty("pelrofen.authorization.url", "http://127.0.0.1:9/boss/sdk/authorization/apply");

    /**
     * 哈希算法
     *
     * @param string        字符串
     * @param type          类型
     * @return  返回的字符串
     */
    public static String digestHex(String string, String type) {
        String result = "";
        // getBytes uses the platform default charset.
        byte[] data = string.getBytes();
        MessageDigest mdInst = null;
        byte[] mdbits;
        try {
            // An empty type selects SHA-256; a null type throws NullPointerException, which is not
            // caught here.
            if (type.equals("")) {
                type = "SHA-256";
            }
            mdInst = MessageDigest.getInstance(type);
            mdInst.update(data);
            mdbits = mdInst.digest();
            for (int i = 0; i < mdbits.length; i++) {
                // Masking with 0xFF turns negative bytes into 0..255, and single digits get a
                // leading zero, so each byte becomes two lower-case hex characters (10 gives "0a")
                // and SHA-256 yields 64 characters.
                String value = Integer.toHexString(mdbits[i] & 0xFF);
                if (value.length() == 1) {
                    result = result + "0";
                }
                result = result + value;
            }
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name gives null, not an empty string.
            return null;
        }
        return result;
    }

    /**
     * 生成deviceId
     *
     * @param context 上下文
     * @return  返回deviceId
     */
    public static String deviceId(Context context) {
        String id = "";
        try {
            if (!TextUtils.isEmpty(id)) {
                int count = 0;
                for (char s : id.toCharArray()) {
                    if (s == '0') {
                        count++;
                    }
                }
                if (count > 10) {
                    id = "";
                }
            }

            if (TextUtils.isEmpty(id)) {
                // android.os.SystemProperties is not public API, so it is reached by reflection;
                // any failure is caught and falls through to the next source.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", new Class<?>[]{String.class});
                id = (String) get.invoke(c, new Object[]{"ro.serialno"});
            }
        } catch (Exception e) {
            id = "";
            LogUtils.log("ro.serialno", "ro.serialno error");
        }

        if (TextUtils.isEmpty(id)) {
            // Fallback order: serial, then Settings.Secure android_id, then a random UUID.
            id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }

        if (TextUtils.isEmpty(id)) {
            // A random UUID differs on every call, which is why EngineManager stores the result in
            // preferences.
            id = UUID.randomUUID().toString();
        }

        try {
            // Hashing gives a 64-character id whatever the source was.
            id = digestHex(id, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }


    /**
     * 返回packageName的签名md5
     *
     * @param context     上下文
     * @param packageName 包名
     * @return  packageName的签名md5
     */
    public static String packageSignatureMd5(Context context, String packageName) {
        try {
            // Only the first signer certificate is used.
            Signature[] signature = context.getPackageManager().
                    getPackageInfo(packageName,
                            PackageManager.GET_SIGNATURES).signatures;
            if (signature.length <= 0) {
                return null;
            }

            byte[] pkgSignature = signature[0].toByteArray();
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(pkgSignature);
                pkgSignature = digest.digest();
                // Upper-case hex; requestAuthorization lower-cases it before sending.
                return bytesToHex(pkgSignature);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // null when the package is missing, has no signatures, or the digest fails.
        return null;
    }

    /**
     * 将字节转换为字符串
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Shift and mask take the high nibble, then the low one; masking avoids sign
            // extension, so byte -1 (0xFF) becomes "FF".
            sb.append(hexDigits[(b >> 4) & 0x0f]);
            sb.append(hexDigits[b & 0x0f]);
        }
        return sb.toString();
    }


    /**
     * 向指定URL发送POST方法的请求
     *
     * @param url  发送请求的URL
     * @param data 数据
     * @return URL 所代表远程资源的响应结果
     */
    public static String postJson(String url, String data) {
        LogUtils.log(url, data);
        OutputStreamWriter out = null;
        BufferedReader in = null;
        StringBuilder result = new StringBuilder();
        try {
            URL realUrl = new URL(url);
            // Runs on the calling thread and blocks until the reply is read; no timeouts are set
            // here, so the connection defaults apply.
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            //设置请求参数
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/json");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setUseCaches(false);
            //跳转
            conn.setInstanceFollowRedirects(true);
            //允许外发
            conn.setDoOutput(true);
            //允许读入
            conn.setDoInput(true);
            //连接
            conn.connect();

            //发送请求参数 第一次发请求
            out = new OutputStreamWriter(conn.getOutputStream());
            // The writer encodes the body in the platform default charset.
            out.write(data);
            out.flush();
            //读取信息,第二次接收信息并进行解析
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            // Lines are joined without their line breaks.
            while ((line = in.readLine()) != null) {
                result.append(new String(line.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            }
            in.close();
            conn.disconnect();
        } catch (Exception e) {
            // Any failure is logged rather than thrown; the finally block closes the streams as
            // well.
            LogUtils.log(e.getMessage());
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                LogUtils.log(ex.getMessage());
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                LogUtils.log(ex.getMessage());
            }
        }
        LogUtils.log(result.toString());
        // An empty string stands for both a failure and an empty reply; callers cannot tell them
        // apart.
        return result.toString();
    }
}
