package app.network;

import android.util.Log;

/** Log of the network layer (request/response bodies, forced interrupts). */
public final class HttpLogger {
    public static final HttpLogger logger = new HttpLogger();

    private HttpLogger() {}

    public void log(String format, Object[] args) {
        Log.i("Network", String.format(format, args));
    }

    public void verbose(String format, Object... args) {
        Log.v("Network", String.format(format, args));
    }

    /** priority 0 prints at debug level; tag null means the default tag. */
    public void logWithPriority(int priority, String tag, String format, Object... args) {
        Log.println(priority <= 0 ? Log.DEBUG : priority, tag == null ? "Network" : tag, String.format(format, args));
    }
}
