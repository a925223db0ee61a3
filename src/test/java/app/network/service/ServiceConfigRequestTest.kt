/*
 * Signs a user in through PhoneLoginViewModel's SMS flow against the backend from
 * AccountTestSupport, then fetches the "main" service configuration. Login has to come first
 * because the fetch is made for the signed-in user, which is why the logged request path contains
 * user 10001. Each asynchronous step sets a local that is awaited before the next step starts.
 * Every error callback throws, so any failure stops the test.
 */
package app.network.service

import account.login.model.LoginFlowState
import app.account.login.PhoneLoginViewModel
import app.account.session.AccountTestSupport
import backend.stub.BackendStub
import com.soltalio.yflink.network.model.account.ServiceConfigData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After login, the account helper fetches the user's service menu for the logged-in user from the backend. */
@RunWith(RobolectricTestRunner::class)
class ServiceConfigRequestTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = AccountTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun loggedInUserGetsTheirServiceMenu() {
        val vm = PhoneLoginViewModel()
        vm.setEnteredPhoneNumber(AccountTestSupport.MOBILE)
        var sent = false
        vm.sendSmsCode(1, { sent = true }, { throw AssertionError(it) })
        AccountTestSupport.await { sent }
        var state: LoginFlowState? = null
        // The code is taken from the backend's record of what it sent to that number, so no real
        // SMS is needed.
        vm.verifyLogin(1, AccountTestSupport.MOBILE, backend.sentCode(AccountTestSupport.MOBILE), null,
            { state = it }, { throw AssertionError(it) })
        AccountTestSupport.await { state != null }

        var config: ServiceConfigData? = null
        AccountRequests.fetchServiceConfig("main").subscribe({ config = it }, { throw AssertionError(it) })
        AccountTestSupport.await { config != null }

        assertTrue(backend.requestLog.any { it.contains("/v1/mma/connect/users/10001/functions") })
        assertEquals("Policy services", config!!.services!!.first().entitle)
    }
}
