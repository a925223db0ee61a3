package app.home

import android.os.Looper
import app.init.BaseApplication
import app.storage.PlainPrefsHolder
import app.storage.SecurePrefsHolder
import backend.stub.BackendStub
import org.robolectric.Shadows.shadowOf

/** Shared steps of part F's tests: a fresh install, the backend stand-in on the app's server port, waiting. */
object FTestSupport {
    /** The port of the app's server URL setting (assets/serverList/prd.json). */
    const val APP_SERVER_PORT = 18480

    fun freshInstall() {
        PlainPrefsHolder.prefs = null
        SecurePrefsHolder.prefs = null
        BaseApplication.getPlainPrefs().edit().clear().commit()
        BaseApplication.getSecurePrefs().edit().clear().commit()
    }

    fun startBackend(): BackendStub = BackendStub(APP_SERVER_PORT).start()

    /** Runs the main looper until done() holds (or 5 s are up); returns whether it held. */
    fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }
}
