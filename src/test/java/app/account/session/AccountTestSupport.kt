package app.account.session

import android.os.Looper
import app.account.login.PhoneLoginViewModel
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

    /** Logs in with the mobile number and the SMS code the stand-in sent, as the code screen does. */
    fun signIn(backend: BackendStub) {
        val vm = PhoneLoginViewModel()
        vm.setEnteredPhoneNumber(MOBILE)
        var sent = false
        vm.sendSmsCode(1, { sent = true }, { throw AssertionError(it) })
        await { sent }
        var loggedIn = false
        vm.verifyLogin(1, MOBILE, backend.sentCode(MOBILE)!!, null, { loggedIn = true }, { throw AssertionError(it) })
        await { loggedIn }
    }

    /**
     * The account store is one per process, so a session an earlier test opened is still there: log it out
     * the app's way (the logout request, then the local clear).
     */
    fun signOut() {
        val session = AccountSessionManager.getInstance()
        session.accountProvider.getDisposable()
        await { !session.isLoggedIn() }
    }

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
