package app.account.session

import account.passcode.service.BusPasswordService
import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.account.buspassword.actions.VerifyPwdDialogFragment
import app.account.login.PhoneLoginViewModel
import app.home.AppTestSupport
import app.passcode.verify.PasscodeVerifier
import app.ui.status.ViewIds
import backend.stub.BackendStub
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment
import io.reactivex.Observable
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.lang.ref.WeakReference
import java.nio.file.Paths

/**
 * For the account tests: the backend stand-in on the port the app's server setting names (assets serverList/prd.json,
 * 127.0.0.1:18480), and a wait that runs the main looper while the app's background calls finish.
 */
object AccountTestSupport {
    const val PORT = 18480
    const val MOBILE = "91234567"
    const val BUS_PWD = "135790"

    /** The stand-in; with users, serving its users.json as users changes it. */
    fun startBackend(users: ((JsonObject) -> Unit)? = null): BackendStub {
        users ?: return BackendStub(PORT).start()
        val data = JsonParser.parseString(File("stubs/server/data/users.json").readText()).asJsonObject.also(users)
        return BackendStub(PORT, SignedInBackend.dataWith("users.json", data.toString()),
            Paths.get("src/main/assets/network/http.properties")).start()
    }

    /** The stand-in for the length of each test, no session left from before or after it; with signIn, the user signed in. */
    class Server(private val signIn: Boolean = true, private val users: ((JsonObject) -> Unit)? = null) : ExternalResource() {
        lateinit var backend: BackendStub

        override fun before() {
            backend = startBackend(users)
            signOut()
            if (signIn) signIn(backend)
        }

        override fun after() {
            // the account picked last is dropped too (the app keeps it for the user's next login), as
            // SignedInBackend.stop drops it, so the next test starts from the user's first account
            AccountSessionManager.getInstance().accountProvider.selectAccount(null)
            signOut()
            backend.stop()
        }

        /** A new stand-in in place of this one (it knows no session), serving users as changed. */
        fun restart(users: ((JsonObject) -> Unit)? = null) {
            backend.stop()
            backend = startBackend(users)
        }
    }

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
        session.accountProvider.logout()
        await { !session.isLoggedIn() }
        // So is a session dialog an earlier test left on its own screen (a reply of that test's calls came after its
        // logout): never dismissed there, it would keep the session dialogs of the next tests from showing.
        session.dialogQueue.clear()
    }

    /** Waits for the call's first answer and returns it; an error fails the test. */
    fun <T : Any> result(call: Observable<T>): T {
        var value: T? = null
        call.subscribe({ value = it }, { throw AssertionError(it) })
        await { value != null }
        return value!!
    }

    /** The security password login at the stand-in: its data, or the error it answered with. */
    fun businessLogin(pwd: String): Any {
        var result: Any? = null
        BusPasswordService.businessLogin(1, pwd).subscribe({ result = it }, { result = it })
        await { result != null }
        return result!!
    }

    /** Loads the user's profile and security password state, as the app has them before a business action. */
    fun loadPasswordState() {
        result(AccountSessionManager.getInstance().loadUserInfo().toObservable())
        result(BusPasswordService.fetchBusPasswordInfo())
    }

    /** Makes the user's first account of this business type the current one. */
    fun useAccount(bindType: Int) {
        val session = AccountSessionManager.getInstance()
        val account = session.getAccounts().first { it.bindType == bindType }
        shadowOf(Looper.getMainLooper()).idle()
        session.setCurrentAccount(account)
        await { session.getBindType() == bindType }
    }

    /** Asks for the security password before an action; only going on is expected. */
    fun verifyPasscode(activity: Activity, onSuccess: () -> Unit) =
        PasscodeVerifier().verifyPasscode(WeakReference(activity), onSuccess,
            { throw AssertionError("cancelled") }, { throw AssertionError("locked") },
            { throw AssertionError("forget") }, { throw AssertionError("failed") })

    /** Asks for the security password as a trade action does, types it into the password dialog, and waits until verified. */
    fun enterSecurityPassword(activity: FragmentActivity) {
        var verified = false
        verifyPasscode(activity) { verified = true }
        var digits: DigitalPwdVerifyFragment? = null
        await {
            val dialog = activity.supportFragmentManager.findFragmentByTag("BusPwdVerifyDialog") as? VerifyPwdDialogFragment
            digits = dialog?.childFragmentManager?.fragments?.firstOrNull() as? DigitalPwdVerifyFragment
            digits?.view != null
        }
        digits!!.requireView().findViewById<GridPaddingPwdEditText>(app.account.R.id.et_bus_pwd).setPassword(BUS_PWD)
        await { verified }
    }

    /** Waits for a dialog that shows the text, and returns it. */
    fun awaitDialog(text: String): Dialog {
        await { ShadowDialog.getLatestDialog()?.let { it.isShowing && text in AppTestSupport.texts(it.window!!.decorView) } == true }
        return ShadowDialog.getLatestDialog()
    }

    /** Types the code into the six code boxes under root. */
    fun enterCode(root: View, code: String) {
        val boxes = intArrayOf(ViewIds.et_verification_code_one, ViewIds.et_verification_code_two, ViewIds.et_verification_code_three,
            ViewIds.et_verification_code_four, ViewIds.et_verification_code_five, ViewIds.et_verification_code_six)
        code.forEachIndexed { i, c -> root.findViewById<EditText>(boxes[i]).setText(c.toString()) }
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
