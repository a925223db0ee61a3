/*
 * Gives Robolectric's shadows a fingerprint-capable phone with a secure lock screen, then opens
 * the set screen by route against a backend whose first user has no businessPassword.
 * passwordStatus asks the backend for pwdStatus each time, so it follows what the server holds: 0
 * before and after the refused try, 1 after the accepted one. Each attempt goes through the grid
 * entry twice, and the accepted password travels to the next screen as the "BUS_PWD" extra.
 */
package com.soltalio.yflink.module.account.controller.buspassword

import account.passcode.service.BusPasswordService
import android.app.KeyguardManager
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.account.R
import app.account.session.AccountTestSupport
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/**
 * D9: a user with no security password sets one (typed twice); a too simple one is refused and asked again;
 * once it is set, a phone that can use a fingerprint goes on to offer fingerprint unlock with it.
 */
@RunWith(RobolectricTestRunner::class)
class SetPasswordTest {
    /**
     * The lambda edits the backend's JSON data, removing businessPassword from the first user so
     * the test starts with no password set.
     */
    @get:Rule val server = AccountTestSupport.Server { it.getAsJsonArray("users")[0].asJsonObject.remove("businessPassword") }

    /**
     * AccountTestSupport.result waits for the call, so each read reflects the backend at that
     * moment.
     */
    private fun passwordStatus() = AccountTestSupport.result(BusPasswordService.fetchBusPasswordInfo()).pwdStatus

    @Test
    fun simplePasswordIsAskedAgainAChosenOneIsSetAndFingerprintOffered() {
        val app = RuntimeEnvironment.getApplication()
        // The phone gets a fingerprint feature, a secure keyguard and one enrolled fingerprint, so
        // the screen has what it needs to offer fingerprint unlock.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).setDefaultFingerprints(1)
        assertEquals(0, passwordStatus())

        val screen = LinkCompanyScreens.open(BusPwdSetActivity::class.java, "/account/BusPwdSetActivity")
        val entry = screen.findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd)
        // nothing typed yet: Next waits
        assertFalse(screen.findViewById<View>(R.id.tv_tv_bus_pwd_next).isEnabled)
        // One attempt types the password, taps Next, types it again to confirm and taps Next once
        // more.
        fun enterTwice(pwd: String) {
            entry.setPassword(pwd)
            screen.findViewById<View>(R.id.tv_tv_bus_pwd_next).performClick()
            entry.setPassword(pwd)
            screen.findViewById<View>(R.id.tv_tv_bus_pwd_next).performClick()
        }

        // "111111" is refused as too simple. Confirming the dialog returns the screen to its first
        // prompt, and the status stays 0 because nothing was saved.
        enterTwice("111111")
        AccountTestSupport.awaitDialog(screen.getString(R.string.account_dialog_pwd_too_simple))
            .findViewById<View>(R.id.rtv_confirm).performClick()
        // Idling runs the confirm click's reset before the title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.resources_text_set_personal_bus_pwd_first),
            screen.findViewById<TextView>(R.id.tv_bus_pwd_title).text.toString())
        assertEquals(0, passwordStatus())

        // "135246" is accepted, so the screen starts the biometrics prompt and hands it the
        // password.
        enterTwice("135246")
        val next = SignedInBackend.awaitStartedActivity(screen)!!
        assertEquals(BiometricsPromptOpenActivity::class.java.name, next.component!!.className)
        assertEquals("135246", next.getStringExtra("BUS_PWD"))
        // The set screen stays open behind the prompt rather than finishing.
        assertFalse(screen.isFinishing)
        assertEquals(1, passwordStatus())
    }
}
