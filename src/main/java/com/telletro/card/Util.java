package com.telletro.card;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;

/** Camera and layout helpers of the card scanner. */
public final class Util {
    private static final String TAG = "card.io";

    private Util() {
    }

    /** Whether this device has a camera the scanner can open. */
    public static boolean hardwareSupported() throws CameraUnavailableException {
        try {
            return Camera.getNumberOfCameras() > 0;
        } catch (RuntimeException e) {
            throw new CameraUnavailableException(e.getMessage());
        }
    }

    /**
     * Null when the resolved activity declares that it handles orientation and keyboard changes
     * itself (android:configChanges), else the message that says what is missing.
     */
    public static String manifestHasConfigChange(ResolveInfo resolveInfo, Class<?> activityClass) {
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return "Didn't find " + activityClass.getName() + " in the AndroidManifest.xml";
        }
        int needed = ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_KEYBOARD_HIDDEN;
        if ((resolveInfo.activityInfo.configChanges & needed) != needed) {
            return activityClass.getName() + " requires attribute android:configChanges=\"orientation|keyboardHidden\"";
        }
        return null;
    }

    /** A rectangle of the given size centred on center. */
    public static Rect rectGivenCenter(Point center, int width, int height) {
        return new Rect(center.x - width / 2, center.y - height / 2, center.x + width / 2, center.y + height / 2);
    }

    public static void logNativeMemoryStats() {
        Log.d(TAG, "Native heap: " + android.os.Debug.getNativeHeapAllocatedSize() + " bytes allocated");
    }
}
