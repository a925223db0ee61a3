package com.soltalio.yflink.module.account.controller.login

import android.app.Activity
import android.content.Intent
import app.account.session.AccountTestSupport
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * D3: the code-login scanner, opened by its route, looks up the scanned key and hands the client's mobile back
 * to the login form; a key not in effect or expired opens the failed page with its reason.
 */
@RunWith(RobolectricTestRunner::class)
class CodeLoginTest {
    @get:Rule val server = AccountTestSupport.Server(signIn = false)

    private fun scan(key: String): CodeLoginActivity {
        val screen = LinkCompanyScreens.open(CodeLoginActivity::class.java, "/account/CodeLoginActivity")
        // What a decoded code (camera or picked picture) hands on.
        screen.onScanResultReady(key)
        return screen
    }

    @Test
    fun scannedCodeGivesThePhoneUnknownOrExpiredCodeOpensTheFailedPage() {
        val scanned = scan("k1")
        AccountTestSupport.await { scanned.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(scanned).resultCode)
        assertEquals(AccountTestSupport.MOBILE, shadowOf(scanned).resultIntent.getStringExtra("QR_CODE_PHONE"))

        for ((key, reason) in listOf("k9" to "QR_CODE_ERROR_TYPE_UN_EFFECTIVE", "k0" to "QR_CODE_ERROR_EXPIRED")) {
            val screen = scan(key)
            var failed: Intent? = null
            AccountTestSupport.await {
                val next = shadowOf(screen).nextStartedActivity
                if (next?.component?.className == CodeLoginFailedActivity::class.java.name) failed = next
                failed != null
            }
            assertEquals(reason, failed!!.getStringExtra("QR_CODE_ERROR_TYPE"))
            assertFalse(screen.isFinishing)
        }
    }
}
