package app.passcode.verify

import account.passcode.service.BusPasswordService
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.account.R
import app.account.buspassword.actions.VerifyPwdDialogFragment
import app.account.session.AccountSessionManager
import app.account.session.AccountTestSupport
import app.account.session.PasscodeManager
import backend.stub.BackendStub
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference

/**
 * D8: a sensitive action asks for the security password in the full-screen dialog (digit page): a wrong one
 * tells the tries left and lets the user retry, the right one goes on with the action and opens the
 * 30-minute trade session.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyPasswordDialogTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = AccountTestSupport.startBackend()
        AccountTestSupport.signOut()
        AccountTestSupport.signIn(backend)
        var ready = 0
        AccountSessionManager.getInstance().loadUserInfo().subscribe({ ready++ }, { throw AssertionError(it) })
        BusPasswordService.fetchBusPasswordInfo().subscribe({ ready++ }, { throw AssertionError(it) })
        AccountTestSupport.await { ready == 2 }
    }

    @After
    fun tearDown() {
        AccountTestSupport.signOut()
        backend.stop()
    }

    @Test
    fun wrongPasswordTellsTriesLeftRightOneGoesOn() {
        val session = AccountSessionManager.getInstance()
        val accounts = session.getAccounts()
        shadowOf(Looper.getMainLooper()).idle()
        session.setCurrentAccount(accounts.first { it.bindType == 0 })
        AccountTestSupport.await { session.getBindType() == 0 }
        assertTrue(PasscodeManager.getInstance().isTimedOut())

        val postcard = ARouter.getInstance().build("/account/SecurityPasswordManageActivity")
        LogisticsCenter.completion(postcard)
        val screen = Robolectric.buildActivity(SecurityPasswordManageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup().get()
        var confirmed = false
        PasscodeVerifier().verifyPasscode(WeakReference(screen), { confirmed = true },
            { throw AssertionError("cancelled") }, { throw AssertionError("locked") },
            { throw AssertionError("forget") }, { throw AssertionError("failed") })
        var digits: DigitalPwdVerifyFragment? = null
        AccountTestSupport.await {
            val dialog = screen.supportFragmentManager.findFragmentByTag("BusPwdVerifyDialog") as? VerifyPwdDialogFragment
            digits = dialog?.childFragmentManager?.fragments?.firstOrNull() as? DigitalPwdVerifyFragment
            digits?.view != null
        }
        val entry = digits!!.requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd)

        entry.setPassword("111111")
        val wrong = screen.getString(R.string.account_dialog_bus_pwd_wrong, "4")
        AccountTestSupport.await {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_message)?.text?.toString() == wrong
        }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.rtv_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", entry.password)
        assertFalse(confirmed)

        entry.setPassword(AccountTestSupport.BUS_PWD)
        AccountTestSupport.await { confirmed }
        assertFalse(PasscodeManager.getInstance().isTimedOut())
        assertTrue(screen.supportFragmentManager.findFragmentByTag("BusPwdVerifyDialog") == null)
    }
}
