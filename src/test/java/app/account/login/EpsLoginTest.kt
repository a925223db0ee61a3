package app.account.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.account.R
import app.account.session.AccountSessionManager
import app.account.session.AccountTestSupport
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.account.controller.TCAgreementActivity
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment
import com.soltalio.yflink.module.account.controller.login.LoginActivity
import com.soltalio.yflink.module.account.controller.login.PhoneVerificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * D2: on the login screen the user picks the EPS login, types the EPS id and password (a wrong password is
 * refused with the app's dialog), gets the SMS code on the mobile the check returned and logs in with it.
 */
@RunWith(RobolectricTestRunner::class)
class EpsLoginTest {
    @get:Rule val server = AccountTestSupport.Server(signIn = false)

    @Test
    fun epsIdAndPasswordThenTheSmsCodeLogIn() {
        val screen = LinkCompanyScreens.open(LoginActivity::class.java, "/account/LoginActivity")
        val host = screen.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        // The login-method dialog's EPS choice.
        host.navController.navigate(R.id.account_action_phone_login_eps_login)
        shadowOf(Looper.getMainLooper()).idle()
        val eps = host.childFragmentManager.primaryNavigationFragment as EPSLoginFragment
        val id = eps.requireView().findViewById<EditText>(R.id.cet_id)
        val password = eps.requireView().findViewById<EditText>(R.id.cet_password)
        // nothing typed yet: the login button waits
        assertFalse(eps.requireView().findViewById<View>(R.id.tv_login).isEnabled)

        id.setText("E10001")
        password.setText("wrong")
        eps.requireView().findViewById<View>(R.id.tv_login).performClick()
        AccountTestSupport.awaitDialog(screen.getString(R.string.account_dialog_account_pwd_error)).dismiss()

        password.setText("eps-135790")
        eps.requireView().findViewById<View>(R.id.tv_login).performClick()
        AccountTestSupport.await { host.childFragmentManager.primaryNavigationFragment is PhoneVerificationFragment }
        val codeScreen = host.childFragmentManager.primaryNavigationFragment as PhoneVerificationFragment
        AccountTestSupport.enterCode(codeScreen.requireView(), server.backend.sentCode("+852" + AccountTestSupport.MOBILE)!!)
        codeScreen.requireView().findViewById<View>(R.id.tv_verify).performClick()

        val session = AccountSessionManager.getInstance()
        AccountTestSupport.await { session.isLoggedIn() }
        assertEquals(10001, session.userId())
        assertEquals(AccountTestSupport.MOBILE, session.getMobileNumber())
        // The new user has the common agreements still to accept: they come next.
        assertEquals(TCAgreementActivity::class.java.name, SignedInBackend.awaitStartedActivity(screen)!!.component!!.className)
        assertFalse(screen.isFinishing)
        assertTrue(server.backend.requestLog.contains("POST /v1/mma/connect/sso/eps/check"))
        // The code screen takes over the countdown of the code sent before it opened: one SMS for the login.
        assertEquals(1, server.backend.requestLog.count { it == "POST /v1/mma/connect/users/sms" })
    }
}
