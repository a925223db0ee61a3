package app.http;

import android.util.Log;

/** Reports errors that the HTTP layer swallows (disk cache I/O). */
public final class JsonConfig {
    public static final JsonConfig serializer = new JsonConfig();

    private JsonConfig() {}

    public void logError(Throwable e) {
        Log.w("HttpCache", e);
    }
}
