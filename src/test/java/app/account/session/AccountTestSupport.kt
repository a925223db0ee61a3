package app.account.session

import android.os.Looper
import backend.stub.BackendStub
import org.robolectric.Shadows.shadowOf

/**
 * Part D tests: the backend stand-in on the port the app's server setting names (assets serverList/prd.json,
 * 127.0.0.1:18480), and a wait that runs the main looper while the app's background calls finish.
 */
object AccountTestSupport {
    const val PORT = 18480
    const val MOBILE = "91234567"
    const val BUS_PWD = "135790"

    fun startBackend(): BackendStub = BackendStub(PORT).start()

    fun await(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        check(condition()) { "timed out waiting" }
    }
}
