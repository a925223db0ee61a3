package com.soltalio.yflink.module.account.controller.buspassword

import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.R
import app.account.session.AccountTestSupport
import app.account.session.PasscodeManager
import app.home.AppTestSupport
import com.soltalio.yflink.library.resources.widget.SwitchButton
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/**
 * D12: a user with a security password opens its management from Settings (on a phone with a fingerprint
 * reader): it offers modify, forgot, and fingerprint unlock (off); forgot opens the reset, modify (after the
 * password state is checked) the modify screen, or, for a password locked by wrong tries, tells the lock and
 * offers the reset.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityPasswordManageTest {
    @get:Rule
    val signedIn = LinkCompanyScreens.SignedIn()

    @Test
    fun settingsOpensTheManagementWhoseRowsLeadToModifyAndReset() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).setIsHardwareDetected(true)
        val manage = openFromSettings()
        val rows = manage.findViewById<RecyclerView>(R.id.mine_security_password_manage_rv)
        AppTestSupport.layOut(rows)
        assertEquals(listOf(R.string.resources_text_modify_security_password, R.string.resources_text_forgot_security_password,
            R.string.resources_text_biometrics).map(manage::getString), AppTestSupport.texts(rows).filter { it.isNotEmpty() })
        assertFalse(rows.findViewById<SwitchButton>(R.id.swb_mine_setting_item_right).isChecked)

        tap(manage, R.string.resources_text_forgot_security_password)
        assertEquals(BusPwdResetActivity::class.java.name, SignedInBackend.awaitStartedActivity(manage)!!.component!!.className)
        tap(manage, R.string.resources_text_modify_security_password)
        assertEquals(BusPwdModifyActivity::class.java.name, SignedInBackend.awaitStartedActivity(manage)!!.component!!.className)
    }

    @Test
    fun modifyingALockedPasswordTellsTheLockAndOffersTheReset() {
        repeat(5) { AccountTestSupport.businessLogin("000000") }
        val manage = openFromSettings()
        tap(manage, R.string.resources_text_modify_security_password)
        AccountTestSupport.awaitDialog(manage.getString(R.string.account_dialog_bus_pwd_locked, "5", "30"))
            .findViewById<View>(R.id.rtv_left).performClick()
        assertEquals(BusPwdResetActivity::class.java.name, SignedInBackend.awaitStartedActivity(manage)!!.component!!.className)
    }

    /** Settings (with the password state the app loads when it comes to the foreground), then its password row. */
    private fun openFromSettings(): SecurityPasswordManageActivity {
        AccountTestSupport.result(PasscodeManager.getInstance().getVerifyStatusFlow())
        val settings = LinkCompanyScreens.open(SettingsActivity::class.java, "/mine/SettingActivity")
        tap(settings, R.string.resources_text_security_password_management)
        return Robolectric.buildActivity(SecurityPasswordManageActivity::class.java,
            SignedInBackend.awaitStartedActivity(settings)).setup().get()
    }

    /** Taps the row's shown text where a finger would. */
    private fun tap(screen: Activity, text: Int) {
        var view: View? = null
        AccountTestSupport.await {
            AppTestSupport.layOut(screen.window.decorView)
            view = AppTestSupport.viewWithText(screen.window.decorView, screen.getString(text))
            view != null
        }
        AppTestSupport.touch(screen.window.decorView, view!!)
    }
}
