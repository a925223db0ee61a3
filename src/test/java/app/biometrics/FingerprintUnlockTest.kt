package app.biometrics

import account.passcode.service.BusPasswordService
import android.widget.TextView
import app.account.R
import app.account.buspassword.actions.CloseBusPwdHandler
import app.account.buspassword.actions.ConfirmBiometricsCloseAction
import app.account.login.PhoneLoginViewModel
import app.account.session.AccountTestSupport
import app.account.session.CommonDialogs
import app.network.config.ArrayListBuilder
import backend.stub.BackendStub
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * D13 + D14: turning fingerprint unlock on (the auxiliary password the enrolment page produced is sent and
 * kept) makes it read as on; turning it off through the management screen's close handler clears it.
 */
@RunWith(RobolectricTestRunner::class)
class FingerprintUnlockTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = AccountTestSupport.startBackend()
        val vm = PhoneLoginViewModel()
        vm.setEnteredPhoneNumber(AccountTestSupport.MOBILE)
        var sent = false
        vm.sendSmsCode(1, { sent = true }, { throw AssertionError(it) })
        AccountTestSupport.await { sent }
        var loggedIn = false
        vm.verifyLogin(1, AccountTestSupport.MOBILE, backend.sentCode(AccountTestSupport.MOBILE), null, { loggedIn = true }, { throw AssertionError(it) })
        AccountTestSupport.await { loggedIn }
        var loaded = false
        BusPasswordService.fetchBusPasswordInfo().subscribe({ loaded = true }, { throw AssertionError(it) })
        AccountTestSupport.await { loaded }
    }

    @After
    fun tearDown() {
        AccountTestSupport.signOut()
        backend.stop()
    }

    @Test
    fun openingFingerprintUnlockTurnsItOnClosingTurnsItOff() {
        val uid = BiometricHelper.getUserUuid()
        assertFalse(BiometricHelper.isBiometricsEnabled())

        // The enrolment page's fingerprint encryption leaves its IV in the cipher store and hands back the
        // random value and its encrypted form.
        CipherStore.cipherCallback.write("YY_BIO_AES_IV_PREFIX_$uid", "AAECAwQFBgcICQoLDA0ODw==")
        var done = false
        BusPasswordService.updateBiometricsPassword(AccountTestSupport.BUS_PWD, "5a5a", "c3c3").subscribe({ done = true }, { throw AssertionError(it) })
        AccountTestSupport.await { done }
        assertEquals("c3c3", ArrayListBuilder.getString("account_biometrics_pwd$uid", null))
        assertTrue(BiometricHelper.isBiometricsEnabled())
        // The backend keeps it on: the password state reloaded still has the fingerprint password.
        var bioStatus = -1
        BusPasswordService.fetchBusPasswordInfo().subscribe({ bioStatus = it.biopwdStatus }, { throw AssertionError(it) })
        AccountTestSupport.await { bioStatus != -1 }
        assertEquals(1, bioStatus)
        assertTrue(BiometricHelper.isBiometricsEnabled())

        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val dialog = CommonDialogs.showLoadingDialogWithTips(activity)
        CloseBusPwdHandler(dialog)
        // Once the server has turned it off, the local IV and flags are cleared (the on flag last).
        AccountTestSupport.await { !ArrayListBuilder.getBoolean("account_biometrics_open_status$uid", true) }
        assertEquals("", CipherStore.cipherCallback.read("YY_BIO_AES_IV_PREFIX_$uid"))
        assertFalse(BiometricHelper.isBiometricsEnabled())
        assertEquals("", ArrayListBuilder.getString("account_biometrics_pwd$uid", null))
    }

    @Test
    fun aCloseTheServerNeverGotLeavesItOnAndSaysNotClosed() {
        val uid = BiometricHelper.getUserUuid()
        CipherStore.cipherCallback.write("YY_BIO_AES_IV_PREFIX_$uid", "AAECAwQFBgcICQoLDA0ODw==")
        AccountTestSupport.result(BusPasswordService.updateBiometricsPassword(AccountTestSupport.BUS_PWD, "5a5a", "c3c3"))
        val manage = LinkCompanyScreens.open(SecurityPasswordManageActivity::class.java, "/account/SecurityPasswordManageActivity")
        // "Turn off" is confirmed while the server can't be reached
        backend.stop()
        ConfirmBiometricsCloseAction(manage)(manage, CommonDialogs.showLoadingDialogWithTips(manage))
        val loading = ShadowDialog.getLatestDialog()
        AccountTestSupport.await { !loading.isShowing }
        backend.start()
        assertTrue(BiometricHelper.isBiometricsEnabled())
        assertNotEquals(manage.getString(R.string.resources_text_biometrics_closed), (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
    }
}
