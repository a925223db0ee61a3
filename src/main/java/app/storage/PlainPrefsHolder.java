/*
 * Holds the context that opens the plain preferences file, plus a static cache of the opened
 * SharedPreferences.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PlainPrefsHolder {
    public static SharedPreferences prefs;
    public Context context;

    public PlainPrefsHolder(Context context) {
        this.context = context;
    }
}
