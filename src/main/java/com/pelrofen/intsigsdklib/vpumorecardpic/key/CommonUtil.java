package com.pelrofen.intsigsdklib.vpumorecardpic.key;

import android.content.Context;

import com.pelrofen.SdkUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shared state and helpers of the OCR SDK: the last authorization code, its description, the
 * support log line and file copying.
 */
public class CommonUtil {
    /** The code of the last engine initialisation (0 = authorised). */
    public static int code = 203;

    /** What a licence/authorization code means, for the support log. */
    public static String commentMsg(int code) {
        switch (code) {
            case 0:
                return "success";
            case 101:
                return "package name error";
            case 102:
                return "appkey error";
            case 103:
                return "authorization expired";
            case 104:
                return "device number limited";
            case 201:
                return "signature error";
            case 202:
                return "inner error";
            case 203:
                return "server error";
            case 204:
                return "internet error";
            case 205:
                return "app error";
            case 302:
                return "authorization not supported on this device";
            case 303:
                return "appkey format error";
            case 304:
                return "app secret key error";
            default:
                return "unknown error";
        }
    }

    /** Package, signature, key and code of this app, for the support log. */
    public static String getPkgSigKeyLog(Context context, String appKey) {
        String pkg = context.getPackageName();
        return "Pkg:" + pkg + "\nSig:" + SdkUtils.packageSignatureMd5(context, pkg) + "\nAppkey:" + appKey
                + "\ncode:" + code + "\nmsg:" + commentMsg(code) + "\n";
    }

    /** Copies the file at from to to; false when it could not be copied. */
    public static boolean fileCopy(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
