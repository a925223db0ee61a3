/*
 * Thread that prepares its own looper and publishes it through the shared holder so the crash
 * handler can quit it. It then shows a long toast and loops until quit.
 */
package app.crash;

import android.os.Looper;
import android.widget.Toast;

import kotlin.jvm.internal.Ref;

public class ToastLooperThread extends Thread {

    public final CrashHandler handler;
    public final Ref.ObjectRef looperHolder;

    public ToastLooperThread(CrashHandler crashHandler, Ref.ObjectRef looperHolder) {
        this.handler = crashHandler;
        this.looperHolder = looperHolder;
    }

    @Override
    public void run() {
        Looper.prepare();
        looperHolder.element = Looper.myLooper();
        Toast.makeText(handler.app, "发生异常，请检查日志", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
