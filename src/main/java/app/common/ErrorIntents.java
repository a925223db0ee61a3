package app.common;

import android.content.Intent;

import com.telletro.utils.SystemErrorException;

/**
 * Puts a capture SDK error into a result intent: extra key = "Error: code, message".
 */
public final class ErrorIntents {
    private ErrorIntents() {
    }

    public static void putError(SystemErrorException e, Intent intent, String key) {
        intent.putExtra(key, e.getError().getCodeAndMessage());
    }
}
