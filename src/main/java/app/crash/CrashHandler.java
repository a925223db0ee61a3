/*
 * Uncaught exception handler that logs the error and, when toastOnCrash is set, shows a toast on a
 * temporary looper thread for about 1.5 seconds. It then passes the exception to whatever handler
 * was the default when it was constructed.
 */
package app.crash;

import android.os.Looper;

import app.logging.Log2;

import kotlin.jvm.internal.Ref;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance;
    public App app;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public boolean toastOnCrash;

    public CrashHandler() {
        toastOnCrash = false;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread,Throwable ex) {
        Log2.error(ex, "Uncaught Exception");
        if (toastOnCrash) {
            final Ref.ObjectRef<Looper> looperHolder = new Ref.ObjectRef<>();
            new ToastLooperThread(this, looperHolder).start();
            try {
                // The sleep gives the toast thread time to prepare its looper and show the toast
                // before that looper is asked to quit.
                Thread.sleep(1500);
                if (looperHolder.element instanceof Looper) {
                    looperHolder.element.quitSafely();
                }
            } catch (InterruptedException e) {
                Log2.companion.info("InterruptedException error" + e);
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread,ex);
        }
    }
}
