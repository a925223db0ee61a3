package app.account.session

import account.login.model.LoginFlowState
import app.account.bill.BillBindStatus
import app.account.bind.UserMapCache
import app.account.login.PhoneLoginViewModel
import app.dorrato.detail.MineTestSupport
import app.network.response.ApiException
import backend.stub.BackendStub
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * D1 + D15: log in with the mobile number and the SMS code (the login view model the code screen uses) against
 * the backend stand-in; the session is stored and read back, a wrong code is refused, and logout clears it.
 * The login also loads the security password state, so Settings knows at once that the user has one.
 */
@RunWith(RobolectricTestRunner::class)
class LoginSessionTest {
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

    private fun sendCode(vm: PhoneLoginViewModel) {
        var sent = false
        vm.sendSmsCode(1, { sent = true }, { throw AssertionError(it) })
        AccountTestSupport.await { sent }
    }

    @Test
    fun smsCodeLoginStoresSessionWrongCodeIsRefusedLogoutClearsIt() {
        val vm = PhoneLoginViewModel()
        vm.setEnteredPhoneNumber(AccountTestSupport.MOBILE)

        // A wrong code: the login is refused with the app's "verification code error" code.
        sendCode(vm)
        var error: Throwable? = null
        vm.verifyLogin(1, AccountTestSupport.MOBILE, "000000", null, { }, { error = it })
        AccountTestSupport.await { error != null }
        assertEquals(200400, (error as ApiException).code)
        assertFalse(AccountSessionManager.getInstance().isLoggedIn())

        // The code the user received logs in.
        sendCode(vm)
        val code = backend.sentCode(AccountTestSupport.MOBILE)
        var state: LoginFlowState? = null
        vm.verifyLogin(1, AccountTestSupport.MOBILE, code, null, { state = it }, { throw AssertionError(it) })
        AccountTestSupport.await { state != null }
        assertEquals(BillBindStatus.NO_NEED_BIND_BILL, state!!.bindStatus)

        val session = AccountSessionManager.getInstance()
        assertTrue(session.isLoggedIn())
        assertEquals(10001, session.userId())
        assertEquals(AccountTestSupport.MOBILE, session.getMobileNumber())
        assertTrue(session.getSessionId().isNotEmpty())
        // The store is persisted: a fresh read of the user map has the same session.
        assertEquals(session.getSessionId(), UserMapCache.getUserMaps()[10001]!!.session)

        // Logout: the request goes out, then the session is cleared locally.
        session.accountProvider.logout()
        AccountTestSupport.await { !session.isLoggedIn() }
        assertEquals("", session.getSessionId())
        assertNull(UserMapCache.getUserMaps()[10001]!!.session)
        assertTrue(backend.requestLog.any { it.contains("/logout") })
    }

    @Test
    fun loginLoadsTheSecurityPasswordStateSoSettingsOpensItsManagement() {
        AccountTestSupport.signIn(backend)
        // the state arrives shortly after the login, without the app coming to the foreground again
        AccountTestSupport.await { PasscodeManager.getInstance().busPasswordProvider.isPasswordSet() != null }
        SignedInBackend.loadProfile()

        val settings = LinkCompanyScreens.open(SettingsActivity::class.java, "/mine/SettingActivity")
        MineTestSupport.tap(settings.window.decorView, settings.getString(app.account.R.string.resources_text_security_password_management))
        assertEquals(SecurityPasswordManageActivity::class.java.name, SignedInBackend.awaitStartedActivity(settings)!!.component!!.className)
    }
}
