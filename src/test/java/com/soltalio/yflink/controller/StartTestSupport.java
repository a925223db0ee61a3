package com.soltalio.yflink.controller;

import app.init.BaseApplication;
import app.storage.PlainPrefsHolder;
import app.storage.SecurePrefsHolder;

/**
 * Shared steps of the start tests: a fresh install's preferences.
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
}
