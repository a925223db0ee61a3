package com.soltalio.yflink.module.account.jockey

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.account.R
import app.account.session.AccountTestSupport
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * D6: the verification-code screen, opened by its route for an SMS receiver (here the OTP scene 7), sends the
 * code at once and shows the masked number and the seconds until a resend; a wrong code is refused with the app's tip, the right one is handed back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationCodeTest {
    @get:Rule val server = AccountTestSupport.Server(signIn = false)

    @Test
    fun sentCodeIsCheckedAndHandedBack() {
        val receiver = "+852" + AccountTestSupport.MOBILE
        val extras = Bundle().apply { putString("receiver", receiver); putInt("receiveType", 1); putInt("verType", 7) }
        val screen = Robolectric.buildActivity(VerificationCodeActivity::class.java,
            LinkCompanyScreens.route("/account/VerificationCodeActivity", extras)).setup().get()
        val backend = server.backend
        AccountTestSupport.await { backend.sentCode(receiver) != null }
        val hint = screen.findViewById<TextView>(R.id.tv_hint).text.toString()
        assertTrue(hint, hint.endsWith("*".repeat(receiver.length - 4) + receiver.takeLast(4)))
        val resend = screen.findViewById<TextView>(R.id.tv_get_code)
        AccountTestSupport.await { resend.text.any { it.isDigit() } }
        fun enter(code: String) {
            AccountTestSupport.enterCode(screen.window.decorView, code)
            screen.findViewById<View>(R.id.tv_next_step).performClick()
        }

        enter("000000")
        val refused = AccountTestSupport.awaitDialog(screen.getString(R.string.resources_text_verification_code_error))
        assertFalse(screen.isFinishing)
        refused.dismiss()

        enter(backend.sentCode(receiver)!!)
        AccountTestSupport.await { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(backend.sentCode(receiver), shadowOf(screen).resultIntent.getStringExtra("verCode"))
    }
}
