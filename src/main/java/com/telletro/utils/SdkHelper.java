package com.telletro.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the capture screens: the capture folder under filesDir, the screens' theme, the
 * capture event log and the key of a captured image.
 */
public final class SdkHelper {
    private SdkHelper() {
    }

    /** Makes sure the capture folder filesDir/path exists. */
    public static void prepareDirectory(Context context, String path) {
        File dir = new File(context.getFilesDir(), path);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.debug(SdkHelper.class, "cannot create " + dir);
        }
    }

    /** Deletes the capture folder filesDir/path and everything in it. */
    public static void clearCardFiles(Context context, String path) {
        deleteRecursive(new File(context.getFilesDir(), path));
    }

    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /** Logs one capture event (edges found, focus, glare, ...). */
    public static void logEvent(Context context, String event) {
        Log.d("TLKLOGGINGMSG", "TELLETRO_EVENT: " + event);
    }

    /** The capture screens run full screen without an action bar unless the app keeps its own theme. */
    public static void applyTheme(Activity activity, boolean keepApplicationTheme) {
        if (!keepApplicationTheme) {
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
        }
    }

    /** The key of a captured image: the SHA-256 hex of its pixels. */
    public static String bitmapKey(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(buffer.array());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
