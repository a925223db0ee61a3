/*
 * Writes debug lines to the Android log under one fixed tag, prefixed with a class or method name,
 * only while IntegrateHKIDApi logging mode is on.
 */
package com.telletro.card.utils;

import android.util.Log;

import com.telletro.utils.IntegrateHKIDApi;

public class Logger {
    public static void debug(Class<?> aclass, String message) {
        if (IntegrateHKIDApi.getLoggingMode())
            Log.d("TLKLOGGINGMSG", "TELLETRO_DEBUG:" + aclass.getSimpleName() + ": " + message);
    }

    public static void debug(String classOrMethodName, String message) {
        if (IntegrateHKIDApi.getLoggingMode())
            Log.d("TLKLOGGINGMSG", "TELLETRO_DEBUG:" + classOrMethodName + ": " + message);
    }

}
