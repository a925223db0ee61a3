package com.soltalio.yflink.controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.init.BaseApplication;
import app.storage.PlainPrefsHolder;
import app.storage.SecurePrefsHolder;

/**
 * Shared steps of the start tests: a fresh install's preferences and waiting for the next screen.
 */
final class StartTestSupport {
    private StartTestSupport() {
    }

    /**
     * The app keeps its preferences in static holders for the life of the process, while each test
     * is a new app start: the holders are pointed at this start's stores, which a new install has
     * empty.
     */
    static void freshInstall() {
        PlainPrefsHolder.prefs = null;
        SecurePrefsHolder.prefs = null;
        BaseApplication.getPlainPrefs().edit().clear().commit();
        BaseApplication.getSecurePrefs().edit().clear().commit();
    }

    /**
     * Runs the main looper until the activity starts another screen of the app (or the time is
     * up); system requests without a component (a permission prompt) are passed over.
     */
    static Intent awaitNextScreen(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    return next;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}
