package com.soltalio.yflink.module.account.controller.buspassword

import account.passcode.service.BusPasswordService
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.account.R
import app.account.session.AccountTestSupport
import backend.stub.BackendStub
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonParser
import com.soltalio.yflink.module.account.controller.SignedInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import java.io.File
import java.nio.file.Paths

/**
 * D9: a user with no security password sets one (typed twice); a too simple one is refused and asked again;
 * once it is set, a phone that can use a fingerprint goes on to offer fingerprint unlock with it.
 */
@RunWith(RobolectricTestRunner::class)
class SetPasswordTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        val users = JsonParser.parseString(File("stubs/server/data/users.json").readText()).asJsonObject
        users.getAsJsonArray("users")[0].asJsonObject.remove("businessPassword")
        backend = BackendStub(AccountTestSupport.PORT, SignedInBackend.dataWith("users.json", users.toString()),
            Paths.get("src/main/assets/network/http.properties")).start()
        AccountTestSupport.signOut()
        AccountTestSupport.signIn(backend)
    }

    @After
    fun tearDown() {
        AccountTestSupport.signOut()
        backend.stop()
    }

    private fun passwordStatus(): Int {
        var status = -1
        BusPasswordService.fetchBusPasswordInfo().subscribe({ status = it.pwdStatus }, { throw AssertionError(it) })
        AccountTestSupport.await { status != -1 }
        return status
    }

    @Test
    fun simplePasswordIsAskedAgainAChosenOneIsSetAndFingerprintOffered() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).setDefaultFingerprints(1)
        assertEquals(0, passwordStatus())

        val postcard = ARouter.getInstance().build("/account/BusPwdSetActivity")
        LogisticsCenter.completion(postcard)
        val screen = Robolectric.buildActivity(BusPwdSetActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), postcard.destination)).setup().get()
        val entry = screen.findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd)
        fun enterTwice(pwd: String) {
            entry.setPassword(pwd)
            screen.findViewById<View>(R.id.tv_tv_bus_pwd_next).performClick()
            entry.setPassword(pwd)
            screen.findViewById<View>(R.id.tv_tv_bus_pwd_next).performClick()
        }

        enterTwice("111111")
        val tooSimple = screen.getString(R.string.account_dialog_pwd_too_simple)
        AccountTestSupport.await {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_message)?.text?.toString() == tooSimple
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rtv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.resources_text_set_personal_bus_pwd_first),
            screen.findViewById<TextView>(R.id.tv_bus_pwd_title).text.toString())
        assertEquals(0, passwordStatus())

        enterTwice("135246")
        var next: Intent? = null
        AccountTestSupport.await { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(BiometricsPromptOpenActivity::class.java.name, next!!.component!!.className)
        assertEquals("135246", next!!.getStringExtra("BUS_PWD"))
        assertFalse(screen.isFinishing)
        assertEquals(1, passwordStatus())
    }
}
