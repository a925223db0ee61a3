/*
 * Holds the context that opens the encrypted preferences, plus a static cache of the built
 * SecurePreferences.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SecurePrefsHolder {
    public static SharedPreferences prefs;
    public Context context;

    public SecurePrefsHolder(Context context) {
        this.context = context;
    }
}
