/*
 * Opens SecurityPasswordManageActivity through LinkCompanyScreens, starts a passcode check on it,
 * and waits until the "BusPwdVerifyDialog" fragment holds a DigitalPwdVerifyFragment that has a
 * view. The first test enters a wrong password and dismisses the error dialog, which names 4 tries
 * left. It checks that the entry was cleared, then enters BUS_PWD and expects the callback to run,
 * the session to be open and the dialog to be gone. The second test feeds an enrolment result
 * straight to DigitalPwdIntentHandler and checks that the loading dialog it shows closes together
 * with the password dialog.
 */
package app.passcode.verify

import account.buspwdverify.action.DigitalPwdIntentHandler
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.account.R
import app.account.buspassword.actions.VerifyPwdDialogFragment
import app.account.session.AccountTestSupport
import app.account.session.PasscodeManager
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * D8: a sensitive action asks for the security password in the full-screen dialog (digit page): a wrong one
 * tells the tries left and lets the user retry, the right one goes on with the action and opens the
 * 30-minute trade session.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyPasswordDialogTest {
    @get:Rule val server = AccountTestSupport.Server()

    @Before
    fun setUp() = AccountTestSupport.loadPasswordState()

    @Test
    fun wrongPasswordTellsTriesLeftRightOneGoesOn() {
        AccountTestSupport.useAccount(0)
        // The session starts timed out, which is the state in which the password dialog is
        // expected to open.
        assertTrue(PasscodeManager.getInstance().isTimedOut())

        val screen = LinkCompanyScreens.open(SecurityPasswordManageActivity::class.java, "/account/SecurityPasswordManageActivity")
        var confirmed = false
        AccountTestSupport.verifyPasscode(screen) { confirmed = true }
        var digits: DigitalPwdVerifyFragment? = null
        // The dialog and its child fragment appear only later, so the lookup is repeated until the
        // digit page has a view.
        AccountTestSupport.await {
            val dialog = screen.supportFragmentManager.findFragmentByTag("BusPwdVerifyDialog") as? VerifyPwdDialogFragment
            digits = dialog?.childFragmentManager?.fragments?.firstOrNull() as? DigitalPwdVerifyFragment
            digits?.view != null
        }
        val entry = digits!!.requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd)

        // Setting all six digits is enough to submit, and the backend answers with the
        // wrong-password dialog awaited below.
        entry.setPassword("111111")
        AccountTestSupport.awaitDialog(screen.getString(R.string.account_dialog_bus_pwd_wrong, "4"))
            .findViewById<TextView>(R.id.rtv_right).performClick()
        // Idling runs the handlers posted to the main looper by the dismissal before the cleared
        // entry is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", entry.password)
        assertFalse(confirmed)

        entry.setPassword(AccountTestSupport.BUS_PWD)
        AccountTestSupport.await { confirmed }
        assertFalse(PasscodeManager.getInstance().isTimedOut())
        assertTrue(screen.supportFragmentManager.findFragmentByTag("BusPwdVerifyDialog") == null)
    }

    @Test
    fun openingFingerprintUnlockFromTheDigitPageClosesItsLoadingDialog() {
        val screen = LinkCompanyScreens.open(SecurityPasswordManageActivity::class.java, "/account/SecurityPasswordManageActivity")
        AccountTestSupport.verifyPasscode(screen) {}
        var digits: DigitalPwdVerifyFragment? = null
        AccountTestSupport.await {
            val dialog = screen.supportFragmentManager.findFragmentByTag("BusPwdVerifyDialog") as? VerifyPwdDialogFragment
            digits = dialog?.childFragmentManager?.fragments?.firstOrNull() as? DigitalPwdVerifyFragment
            digits?.view != null
        }
        // the enrolment page hands back the random value and its encrypted form
        DigitalPwdIntentHandler(digits!!, AccountTestSupport.BUS_PWD)(Intent()
            .putExtra("RANDOM_BIOMETRICS_PWD", "5a5a").putExtra("RANDOM_BIOMETRICS_PWD_ENCRYPT", "c3c3"))
        // Read right after the handler runs, so this is the loading dialog the handler opened.
        val loading = ShadowDialog.getLatestDialog()
        // once the update has answered, the password page is closed, and so is the loading dialog
        AccountTestSupport.await { screen.supportFragmentManager.findFragmentByTag("BusPwdVerifyDialog") == null }
        assertFalse(loading.isShowing)
    }
}
