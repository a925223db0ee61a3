package app.http;

import android.util.Log;

import app.logging.Provider2;

/** Debug log of the HTTP layer; arguments given as Provider2 are only evaluated when the line is printed. */
public final class HttpLogger {
    public static final HttpLogger log = new HttpLogger();

    private HttpLogger() {}

    public void debug(String format, Object[] args) {
        if (!Log.isLoggable("Http", Log.DEBUG)) {
            return;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof Provider2 ? ((Provider2<?>) args[i]).get() : args[i];
        }
        Log.d("Http", String.format(format, values));
    }
}
