/*
 * Opens the login activity against the rule's local backend, picks the "852" row in the country
 * picker and types a number so Next can be pressed. The first test checks the order of the
 * whitelist, validate and SMS requests in the backend's request log. The second stops the backend
 * while the screen opens, then checks that Next shows only the network toast.
 */
package com.soltalio.yflink.module.account.controller.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AccountTestSupport
import com.soltalio.yflink.module.account.R
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.account.controller.countries.CountryAndRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * D1: on the phone login screen "Next" asks the backend whether this device may skip the hCaptcha challenge;
 * a device not on its list passes the challenge, whose token the backend checks, before the code is sent.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    /**
     * A JUnit rule, so each test gets its own setup and teardown; signIn = false leaves the
     * session signed out before the login screen opens.
     */
    @get:Rule val server = AccountTestSupport.Server(signIn = false)

    @Test
    fun aDeviceNotWhitelistedPassesTheChallengeBeforeTheCodeIsSent() {
        // the second user's number: no other test starts a code countdown for it
        val mobile = "92345678"
        val screen = Robolectric.buildActivity(LoginActivity::class.java,
            LinkCompanyScreens.route("/account/LoginActivity", Bundle())).setup().get()
        // the country picker, opened from the form, hands back Hong Kong
        SignedInBackend.awaitView<View>(screen, R.id.tv_countries_hint)!!.performClick()
        // The intent the login screen started for the picker; it launches the picker and is also
        // the request that receiveResult later answers.
        val pick = SignedInBackend.awaitStartedActivity(screen)!!
        val picker = Robolectric.buildActivity(CountryAndRegionActivity::class.java, pick).setup().get()
        val countries = picker.findViewById<RecyclerView>(R.id.rcv_countries_regions)
        AccountTestSupport.await { (countries.adapter?.itemCount ?: 0) > 0 }
        // The list has no window to size it here: measuring and laying it out at 1080 by 1920
        // makes it create rows, without which childCount is 0 and first() throws.
        countries.measure(0, 0)
        countries.layout(0, 0, 1080, 1920)
        (0 until countries.childCount).map { countries.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_value)?.text?.toString() == "852" }.performClick()
        // The two activities are built separately, so the picker's result code and data are handed
        // to the login screen as if the picker had finished.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        SignedInBackend.awaitView<EditText>(screen, R.id.cet_phone)!!.setText(mobile)
        // The form enables Next only after it sees the number; waiting keeps the click from coming
        // first.
        AccountTestSupport.await { screen.findViewById<View>(R.id.tv_next).isEnabled }
        screen.findViewById<View>(R.id.tv_next).performClick()

        // The SMS request is the last of the three, so once it is logged all the compared entries
        // are there.
        AccountTestSupport.await { server.backend.requestLog.contains("POST /v1/mma/connect/users/sms") }
        val log = server.backend.requestLog
        assertTrue(log.toString(), log.indexOf("GET /v1/mma/connect/sso/hcaptcha/whitelist")
            < log.indexOf("POST /v1/mma/connect/sso/hcaptcha/validate"))
        assertTrue(log.indexOf("POST /v1/mma/connect/sso/hcaptcha/validate") < log.indexOf("POST /v1/mma/connect/users/sms"))
    }

    @Test
    fun withoutTheChallengeSettingsNextSaysTheNetworkFailed() {
        // no network while the screen opens: the challenge's settings never come
        server.backend.stop()
        val screen = Robolectric.buildActivity(LoginActivity::class.java,
            LinkCompanyScreens.route("/account/LoginActivity", Bundle())).setup().get()
        // Keeps the backend down until the fragment has logged something, the test's sign that the
        // settings request has failed.
        AccountTestSupport.await { ShadowLog.getLogsForTag("PhoneLoginFragment").isNotEmpty() }
        // Later requests reach the backend again, so only the missing settings stand in the way of
        // Next.
        server.restart()
        SignedInBackend.awaitView<View>(screen, R.id.tv_countries_hint)!!.performClick()
        val pick = SignedInBackend.awaitStartedActivity(screen)!!
        val picker = Robolectric.buildActivity(CountryAndRegionActivity::class.java, pick).setup().get()
        val countries = picker.findViewById<RecyclerView>(R.id.rcv_countries_regions)
        AccountTestSupport.await { (countries.adapter?.itemCount ?: 0) > 0 }
        countries.measure(0, 0)
        countries.layout(0, 0, 1080, 1920)
        (0 until countries.childCount).map { countries.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_value)?.text?.toString() == "852" }.performClick()
        shadowOf(screen).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        SignedInBackend.awaitView<EditText>(screen, R.id.cet_phone)!!.setText(AccountTestSupport.MOBILE)
        AccountTestSupport.await { screen.findViewById<View>(R.id.tv_next).isEnabled }

        screen.findViewById<View>(R.id.tv_next).performClick()
        AccountTestSupport.await { ShadowToast.getLatestToast() != null }
        assertEquals(screen.getString(R.string.resources_text_network_exception_and_retry),
            (ShadowToast.getLatestToast().view as TextView).text.toString())
        // No code is sent while the settings are missing.
        assertFalse(server.backend.requestLog.contains("POST /v1/mma/connect/users/sms"))
    }
}
