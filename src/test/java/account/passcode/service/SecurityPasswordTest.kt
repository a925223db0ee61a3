/*
 * Logs in by SMS code against a fresh stub backend in setUp, then drives BusPasswordService
 * through a password-state fetch and a series of business logins, checking error codes, remaining
 * tries and PasscodeManager's timeout and trade session. Each call subscribes and spins the main
 * looper through AccountTestSupport.await until an answer arrives. tearDown signs out before
 * stopping the stub, because the session store is one per process and would otherwise carry into
 * the next test.
 */
package account.passcode.service

import app.account.login.PhoneLoginViewModel
import app.account.session.AccountTestSupport
import app.account.session.PasscodeManager
import app.locale.JsonUtil
import app.network.response.ApiException
import backend.stub.BackendStub
import com.soltalio.yflink.network.model.account.BusinessLoginData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * D8: the security password check as the verify dialog makes it (business login, digits): a wrong password
 * reports the tries left, five wrong ones lock it, the right one opens the 30-minute trade session.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityPasswordTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = AccountTestSupport.startBackend()
        val vm = PhoneLoginViewModel()
        vm.setEnteredPhoneNumber(AccountTestSupport.MOBILE)
        // The code must be sent first: verifyLogin is given the code the stub recorded for MOBILE.
        var sent = false
        vm.sendSmsCode(1, { sent = true }, { throw AssertionError(it) })
        AccountTestSupport.await { sent }
        var loggedIn = false
        vm.verifyLogin(1, AccountTestSupport.MOBILE, backend.sentCode(AccountTestSupport.MOBILE), null, { loggedIn = true }, { throw AssertionError(it) })
        AccountTestSupport.await { loggedIn }
    }

    @After
    fun tearDown() {
        AccountTestSupport.signOut()
        backend.stop()
    }

    /**
     * Both the success and the error path fill result, so the wait ends either way; callers cast
     * to the type they expect, and an answer of the other kind fails the test.
     */
    private fun login(pwd: String): Any {
        var result: Any? = null
        BusPasswordService.businessLogin(1, pwd).subscribe({ result = it }, { result = it })
        AccountTestSupport.await { result != null }
        return result!!
    }

    @Test
    fun wrongPasswordCountsTriesThenLocksRightPasswordOpensTradeSession() {
        // -1 stands for no answer yet; the wait ends on the first status the fetch delivers.
        var status = -1
        BusPasswordService.fetchBusPasswordInfo().subscribe({ status = it.pwdStatus }, { throw AssertionError(it) })
        AccountTestSupport.await { status != -1 }
        assertEquals(1, status)
        assertEquals(1, BusPasswordService.accountProvider.currentUser.busPasswordInfoModel!!.pwdStatus)
        assertTrue(PasscodeManager.getInstance().isTimedOut())

        // One wrong try out of five leaves 4, which the error's data JSON carries as remaintimes.
        val wrong = login("111111") as ApiException
        assertEquals(200008, wrong.code)
        val data = JsonUtil.fromJson<BusinessLoginData>(wrong.data, BusinessLoginData::class.java)
        assertEquals(4, data!!.remaintimes)

        val right = login(AccountTestSupport.BUS_PWD)
        assertTrue(right is BusinessLoginData)
        // The right password ends the timeout and stores a non-empty trade session.
        assertFalse(PasscodeManager.getInstance().isTimedOut())
        assertTrue(PasscodeManager.getInstance().lockSettings.tradeSession.isNotEmpty())

        var last: ApiException? = null
        // Only the last error is kept; the fifth wrong try must answer with the lock code 200411.
        repeat(5) { last = login("111111") as ApiException }
        assertEquals(200411, last!!.code)
    }
}
