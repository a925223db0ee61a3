/*
 * Writes Android log lines prefixed with the caller's file, method and line, through static state
 * that all calls share. The level methods set loglevel and mElements and then call log, which
 * joins its arguments, reads the stack frame at index mElements, formats it with createLog,
 * dispatches on loglevel and finally resets mElements to 1 and loglevel to d. log and the level
 * methods print only while showLog is true, whereas logShow and logShowLogLevel always print.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.utils;

import android.util.Log;

public class LogUtils {
    /**
     * False by default, so log and the six level methods print nothing until setShowLog(true) is
     * called.
     */
    public static boolean showLog;

    public static String TAG = "LogUtils_Pelrofen";

    public static String className;//文件名
    public static String methodName;//方法名
    public static int lineNumber;//行数

    public enum LogLevel {
        v, d, i, e, w, wtf
    }

    /**
     * Index into the stack trace taken inside log or logShow: frame 0 is that method itself, 1 its
     * direct caller and 2 the caller's caller, so wrappers that add one extra frame set it to 2.
     */
    public static int mElements = 1;//调用栈中要显示的层级，用于打印调用者的行号

    /**
     * set TAG
     */
    public static void setTAG(String pTAG) {
        LogUtils.TAG = pTAG;
    }

    /**
     * get TAG
     */
    public static String getTAG() {
        return TAG;
    }

    /**
     * is show log
     */
    public static void setShowLog(boolean pShowLog) {
        LogUtils.showLog = pShowLog;
    }

    /**
     * is show log
     */
    public static boolean isShowLog() {
        return showLog;
    }


    /**
     * get file name method name line number
     */
    public static String createLog(String log) {

        StringBuilder buffer = new StringBuilder();
        buffer.append("[");
        buffer.append(className);
        buffer.append(":");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(log);

        return buffer.toString();
    }

    public static void getMethodNames(StackTraceElement[] sElements) {
        try {
            // An index past the end of the array throws here, and the catch then logs the error
            // with whatever location an earlier call left in these fields.
            className = sElements[mElements].getFileName();
            methodName = sElements[mElements].getMethodName();
            lineNumber = sElements[mElements].getLineNumber();
        } catch (Exception e) {
            Log.e(getTAG(), createLog(e.toString()));
        }
    }

    /**
     * the real log
     */
    public static void log(Object... object) {
        if (!isDebuggable()) {
            return;
        }

        StringBuffer sbStr = new StringBuffer();

        // Each argument gets a leading space and a null argument adds only the space, so log("a",
        // null, 3) builds " a  3".
        if (object != null) {
            for (int i = 0; i < object.length; i++) {
                sbStr.append(" ");
                Object[] args = object.clone();
                if (args[i] != null) {
                    sbStr.append(args[i].toString());
                }
            }
        }

        //调用这个方法前  methodName变量并没有值。所以要用 mElements
        getMethodNames(new Throwable().getStackTrace());

        if (loglevel == LogLevel.v) {
            Log.v(getTAG(), createLog(sbStr.toString()));
        } else if (loglevel == LogLevel.d) {
            Log.d(getTAG(), createLog(sbStr.toString()));
        } else if (loglevel == LogLevel.i) {
            Log.i(getTAG(), createLog(sbStr.toString()));
        } else if (loglevel == LogLevel.e) {
            Log.e(getTAG(), createLog(sbStr.toString()));
        } else if (loglevel == LogLevel.w) {
            Log.w(getTAG(), createLog(sbStr.toString()));
        } else if (loglevel == LogLevel.wtf) {
            Log.wtf(getTAG(), createLog(sbStr.toString()));
        }

        //初始化
        mElements = 1;
        // The early return at the top skips this reset, which is why each level method checks
        // isDebuggable before it changes mElements or loglevel.
        loglevel = LogLevel.d;
    }

    /**
     * V
     */
    public static void v(String log) {
        if (!isDebuggable()) {
            return;
        }

        // loglevel selects the Log method used inside log, and mElements = 2 skips this method's
        // own frame so the reported location is the code that called v.
        loglevel = LogLevel.v;
        mElements = 2;
        log(log);
    }

    /**
     * D
     */
    public static void d(String log) {
        if (!isDebuggable()) {
            return;
        }

        loglevel = LogLevel.d;
        mElements = 2;
        log(log);
    }

    /**
     * I
     */
    public static void i(String log) {
        if (!isDebuggable()) {
            return;
        }

        loglevel = LogLevel.i;
        mElements = 2;
        log(log);
    }

    /**
     * E
     */
    public static void e(String log) {
        if (!isDebuggable()) {
            return;
        }

        loglevel = LogLevel.e;
        mElements = 2;
        log(log);
    }

    /**
     * W
     */
    public static void w(String log) {
        if (!isDebuggable()) {
            return;
        }

        loglevel = LogLevel.w;
        mElements = 2;
        log(log);
    }

    /**
     * WTF
     */
    public static void wtf(String log) {
        if (!isDebuggable()) {
            return;
        }

        loglevel = LogLevel.wtf;
        mElements = 2;
        log(log);
    }

    /**
     * Read by log and logShow to pick the Log method, and set back to d after each print.
     */
    public static LogLevel loglevel = LogLevel.d;


    public static boolean isDebuggable() {
        return isShowLog();
    }


    /**
     * 不受 showLog 开关限制，随时打印内容
     * 使用了可变长参
     */
    public static void logShow(Object... object) {
        StringBuffer sbStr = new StringBuffer();

        if (object != null) {
            for (int i = 0; i < object.length; i++) {
                sbStr.append(" ");
                Object[] args = object.clone();
                if (args[i] != null) {
                    sbStr.append(args[i].toString());
                }
            }
        }

        //调用这个方法前  methodName变量并没有值。所以要用 mElements
        getMethodNames(new Throwable().getStackTrace());

        // All six enum values are covered, so the final else branch runs only when loglevel has
        // been set to null.
        if (loglevel == LogLevel.v) {
            Log.v(getTAG(), createLog(sbStr.toString()));
        } else if (loglevel == LogLevel.d) {
            Log.d(getTAG(), createLog(sbStr.toString()));
        } else if (loglevel == LogLevel.i) {
            Log.i(getTAG(), createLog(sbStr.toString()));
        } else if (loglevel == LogLevel.e) {
            Log.e(getTAG(), createLog(sbStr.toString()));
        } else if (loglevel == LogLevel.w) {
            Log.w(getTAG(), createLog(sbStr.toString()));
        } else if (loglevel == LogLevel.wtf) {
            Log.wtf(getTAG(), createLog(sbStr.toString()));
        } else {
            //默认打印D
            Log.d(getTAG(), createLog(sbStr.toString()));
        }

        //初始化
        mElements = 1;
        loglevel = LogLevel.d;
    }

    /**
     * 以指定级别调用 logShow
     */
    public static void logShowLogLevel(LogUtils.LogLevel descript, Object... object) {
        // With mElements at 2 the reported frame skips both logShow and this method and lands on
        // the code that called logShowLogLevel.
        mElements = 2;//说明要启用日志的行数打印
        LogUtils.loglevel = descript;
        logShow(object);
    }
}
