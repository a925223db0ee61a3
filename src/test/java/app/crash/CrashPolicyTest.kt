package app.crash

import app.home.AppTestSupport
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.IOException

/**
 * An Rx error no subscriber takes: a lost connection is dropped, a programming error goes to the
 * crash handler, which writes it to the error log.
 */
@RunWith(RobolectricTestRunner::class)
class CrashPolicyTest {
    @Test
    fun rxErrorsAreDroppedOrLoggedAsCrashes() {
        RxJavaPlugins.onError(IOException("connection reset 41"))
        RxJavaPlugins.onError(IllegalStateException("broken state 42"))

        assertTrue(AppTestSupport.await { logText().contains("broken state 42") })
        assertTrue(logText().contains("Uncaught Exception"))
        assertFalse(logText().contains("connection reset 41"))
    }

    private fun logText(): String =
        File(RuntimeEnvironment.getApplication().filesDir, "log").listFiles().orEmpty().joinToString("") { it.readText() }
}
