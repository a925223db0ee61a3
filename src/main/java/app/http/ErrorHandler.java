package app.http;

import android.util.Log;

/** Reports errors that the HTTP layer recovers from (a disk cache read that failed). */
public final class ErrorHandler {
    public static final ErrorHandler instance = new ErrorHandler();

    private ErrorHandler() {}

    public void handle(Throwable e) {
        Log.w("HttpError", e);
    }
}
