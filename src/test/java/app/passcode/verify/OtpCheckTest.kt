/*
 * Both tests use a plain Activity built by Robolectric as the caller and the
 * AccountTestSupport.Server rule as the backend. setUp loads the password state and logs in to the
 * business password with BUS_PWD, so each check starts with an open session. The first test
 * switches from account 0 to account 1 and reads the backend's request log to tell whether the OTP
 * endpoint was called. The second clears the selected account and expects the failure callback.
 */
package app.passcode.verify

import account.passcode.service.BusPasswordService
import android.app.Activity
import app.account.session.AccountSessionManager
import app.account.session.AccountTestSupport
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference

/**
 * D7: with the security password already verified (an open trade session), a business action on an
 * insurance account goes on at once, while one on an MPF account first asks the backend whether an SMS
 * one-time code is needed and then opens the code screen for the user's mobile (scene 7).
 */
@RunWith(RobolectricTestRunner::class)
class OtpCheckTest {
    @get:Rule val server = AccountTestSupport.Server()

    @Before
    fun setUp() {
        AccountTestSupport.loadPasswordState()
        AccountTestSupport.result(BusPasswordService.businessLogin(1, AccountTestSupport.BUS_PWD))
    }

    @Test
    fun insuranceAccountGoesOnMpfAccountOpensTheOtpCodeScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        AccountTestSupport.useAccount(0)
        var passed = false
        AccountTestSupport.verifyPasscode(activity) { passed = true }
        AccountTestSupport.await { passed }
        // Account 0 must finish without any request ending in /getOTP.
        assertTrue(server.backend.requestLog.none { it.endsWith("/getOTP") })

        AccountTestSupport.useAccount(1)
        AccountTestSupport.verifyPasscode(activity) { throw AssertionError("no code entered yet") }
        // With account 1 the success callback must not run. The check launches the next screen
        // instead, and that intent is awaited from the activity.
        val next = SignedInBackend.awaitStartedActivity(activity)!!
        assertEquals(VerificationCodeActivity::class.java.name, next.component!!.className)
        assertEquals("+852" + AccountTestSupport.MOBILE, next.getStringExtra("receiver"))
        assertEquals(1, next.getIntExtra("receiveType", -1))
        assertEquals(7, next.getIntExtra("verType", -1))
        assertTrue(server.backend.requestLog.contains("POST /v1/mma/connect/users/10001/getOTP"))
    }

    @Test
    fun withNoAccountChosenTheCheckEndsAsFailed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AccountSessionManager.getInstance().accountProvider.selectAccount(null)
        // A business type of -1 confirms that no account is selected before the check runs.
        assertEquals(-1, AccountSessionManager.getInstance().currentUserBusinessType)
        var failed = false
        PasscodeVerifier().verifyPasscode(WeakReference(activity), { throw AssertionError("no account chosen") },
            {}, {}, {}, { failed = true })
        AccountTestSupport.await { failed }
        // Selects account 0 again so that the cleared selection does not carry over past this
        // test.
        AccountTestSupport.useAccount(0)
    }
}
