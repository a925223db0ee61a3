package app.storage;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric starts the app anew for each test, but in one JVM, where the app's static preference
 * holders would still hold an earlier test's stores (and the start's background work would read them
 * while a test repoints them). Before each start they are emptied, as a new process has them, so the
 * start opens its own stores on the main thread first, as on a phone. The app's event bus starts empty too, so
 * screens an earlier test left open hear no later test's events. Registered in
 * META-INF/services for Robolectric's plugin loader.
 */
public class NewProcessPrefs implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        PlainPrefsHolder.prefs = null;
        SecurePrefsHolder.prefs = null;
        app.rx.StickyEventBus.instance = null;
    }
}
