package app.passcode.verify

import account.passcode.service.BusPasswordService
import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.account.session.AccountSessionManager
import app.account.session.AccountTestSupport
import backend.stub.BackendStub
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/**
 * D7: with the security password already verified (an open trade session), a business action on an
 * insurance account goes on at once, while one on an MPF account first asks the backend whether an SMS
 * one-time code is needed and then opens the code screen for the user's mobile (scene 7).
 */
@RunWith(RobolectricTestRunner::class)
class OtpCheckTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = AccountTestSupport.startBackend()
        AccountTestSupport.signOut()
        AccountTestSupport.signIn(backend)
        var ready = 0
        AccountSessionManager.getInstance().loadUserInfo().subscribe({ ready++ }, { throw AssertionError(it) })
        BusPasswordService.fetchBusPasswordInfo().subscribe({ ready++ }, { throw AssertionError(it) })
        BusPasswordService.businessLogin(1, AccountTestSupport.BUS_PWD).subscribe({ ready++ }, { throw AssertionError(it) })
        AccountTestSupport.await { ready == 3 }
    }

    @After
    fun tearDown() {
        AccountTestSupport.signOut()
        backend.stop()
    }

    private fun verify(activity: Activity, onSuccess: () -> Unit) =
        PasscodeVerifier().verifyPasscode(WeakReference(activity), onSuccess,
            { throw AssertionError("cancelled") }, { throw AssertionError("locked") },
            { throw AssertionError("forget") }, { throw AssertionError("failed") })

    @Test
    fun insuranceAccountGoesOnMpfAccountOpensTheOtpCodeScreen() {
        val session = AccountSessionManager.getInstance()
        val accounts = session.getAccounts()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        session.setCurrentAccount(accounts.first { it.bindType == 0 })
        AccountTestSupport.await { session.getBindType() == 0 }
        var passed = false
        verify(activity) { passed = true }
        AccountTestSupport.await { passed }
        assertTrue(backend.requestLog.none { it.endsWith("/getOTP") })

        session.setCurrentAccount(accounts.first { it.bindType == 1 })
        AccountTestSupport.await { session.getBindType() == 1 }
        verify(activity) { throw AssertionError("no code entered yet") }
        var next: Intent? = null
        AccountTestSupport.await { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(VerificationCodeActivity::class.java.name, next!!.component!!.className)
        assertEquals("+852" + AccountTestSupport.MOBILE, next!!.getStringExtra("receiver"))
        assertEquals(1, next!!.getIntExtra("receiveType", -1))
        assertEquals(7, next!!.getIntExtra("verType", -1))
        assertTrue(backend.requestLog.contains("POST /v1/mma/connect/users/10001/getOTP"))
    }
}
