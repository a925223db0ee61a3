/*
 * Receives a broadcast and only writes a verbose log line; it changes no locale, setting or stored
 * state.
 */
package app.language;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging.Log2;

public class LanguageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log2.Companion.verbose("AppLanguageMonitor receive system language change");
    }
}
