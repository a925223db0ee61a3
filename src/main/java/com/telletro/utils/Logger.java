/*
 * Debug logging under one fixed tag; both overloads prefix the message with a fixed marker and a
 * caller label, given either as a string or taken from a class's simple name.
 */
package com.telletro.utils;

import android.util.Log;

public class Logger
{
    public static void debug(String name, String message)
    {
        Log.d("TLKLOGGINGMSG", "TELLETRO_DEBUG:" + name + ": " + message);
    }
    public static void debug(Class<?> myClass, String message)
    {
        Log.d("TLKLOGGINGMSG", new StringBuilder("TELLETRO_DEBUG:").append(myClass.getSimpleName()).append(": ").append(message).toString());
    }

}
