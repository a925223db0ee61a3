package app.account.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.account.R
import app.account.session.AccountSessionManager
import app.account.session.AccountTestSupport
import app.ui.status.ViewIds
import backend.stub.BackendStub
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.module.account.controller.TCAgreementActivity
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment
import com.soltalio.yflink.module.account.controller.login.LoginActivity
import com.soltalio.yflink.module.account.controller.login.PhoneVerificationFragment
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

/**
 * D2: on the login screen the user picks the EPS login, types the EPS id and password (a wrong password is
 * refused with the app's dialog), gets the SMS code on the mobile the check returned and logs in with it.
 */
@RunWith(RobolectricTestRunner::class)
class EpsLoginTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = AccountTestSupport.startBackend()
        AccountTestSupport.signOut()
    }

    @After
    fun tearDown() {
        AccountTestSupport.signOut()
        backend.stop()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun epsIdAndPasswordThenTheSmsCodeLogIn() {
        val postcard = ARouter.getInstance().build("/account/LoginActivity")
        LogisticsCenter.completion(postcard)
        val screen = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup().get()
        val host = screen.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        // The login-method dialog's EPS choice.
        host.navController.navigate(R.id.account_action_phone_login_eps_login)
        shadowOf(Looper.getMainLooper()).idle()
        val eps = host.childFragmentManager.primaryNavigationFragment as EPSLoginFragment
        val id = eps.requireView().findViewById<EditText>(R.id.cet_id)
        val password = eps.requireView().findViewById<EditText>(R.id.cet_password)

        id.setText("E10001")
        password.setText("wrong")
        eps.requireView().findViewById<View>(R.id.tv_login).performClick()
        val refused = screen.getString(R.string.account_dialog_account_pwd_error)
        AccountTestSupport.await { ShadowDialog.getLatestDialog()?.let { it.isShowing && refused in texts(it.window!!.decorView) } == true }
        ShadowDialog.getLatestDialog().dismiss()

        password.setText("eps-135790")
        eps.requireView().findViewById<View>(R.id.tv_login).performClick()
        AccountTestSupport.await { host.childFragmentManager.primaryNavigationFragment is PhoneVerificationFragment }
        val codeScreen = host.childFragmentManager.primaryNavigationFragment as PhoneVerificationFragment
        val code = backend.sentCode("+852" + AccountTestSupport.MOBILE)!!
        val boxes = intArrayOf(ViewIds.et_verification_code_one, ViewIds.et_verification_code_two, ViewIds.et_verification_code_three,
            ViewIds.et_verification_code_four, ViewIds.et_verification_code_five, ViewIds.et_verification_code_six)
        code.forEachIndexed { i, c -> codeScreen.requireView().findViewById<EditText>(boxes[i]).setText(c.toString()) }
        codeScreen.requireView().findViewById<View>(R.id.tv_verify).performClick()

        val session = AccountSessionManager.getInstance()
        AccountTestSupport.await { session.isLoggedIn() }
        assertEquals(10001, session.userId())
        assertEquals(AccountTestSupport.MOBILE, session.getMobileNumber())
        // The new user has the common agreements still to accept: they come next.
        var next: Intent? = null
        AccountTestSupport.await { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(TCAgreementActivity::class.java.name, next!!.component!!.className)
        assertFalse(screen.isFinishing)
        assertTrue(backend.requestLog.contains("POST /v1/mma/connect/sso/eps/check"))
    }
}
