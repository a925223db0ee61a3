package com.soltalio.yflink.module.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import app.account.session.AccountTestSupport
import app.account.session.PasscodeManager
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.module.middleware.pay.controller.PaySuccessActivity
import app.dorrato.detail.MineTestSupport.await
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.middleware.jockey.JockeyActivity
import com.soltalio.yflink.module.middleware.pay.controller.PayActivity
import org.robolectric.Robolectric
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import app.webbridge.HandlerRegistry
import app.webbridge.api.IdRes
import app.webbridge.WebViewBridge
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URLEncoder
import java.nio.file.Files
import java.nio.file.Paths

/**
 * G7: a web page's startPayment call reaches MineJockeyProvider through the web bridge: a premium
 * payment of a signed-in user's policy opens the pay screen with the order (and, paid by FPS, shows its QR code); a call whose parameters
 * do not pass the checks (here a pay method the app does not know) is answered with paramsError and
 * opens nothing. A consultant service paid from the page: its payment is created by a trade call. A
 * premium paid by FPS: the FPS page shows the QR code of the payment the backend created, its "pay before"
 * text under it.
 */
@RunWith(RobolectricTestRunner::class)
class MineJockeyProviderTest {
    private val config = object : IdRes {
        override fun getUserAgent() = "SampleApp/1.24.0"
        override fun getHostWhitelist() = listOf("page.example.test")
        override fun handleExternalUrl(url: String?) {}
        override fun onLoadError() {}
        override fun onReceivedTitle(title: String?) {}
    }

    @Test
    fun aConsultantServicePaidFromTheWebPageGoesOutSignedWithTheTradeKey() {
        val signedIn = SignedInBackend()
        try {
            val page = startPaymentFromThePage(7, JSONObject()
                .put("payMethodList", JSONArray().put("O")).put("defaultMethod", "O")
                .put("currency", "HKD").put("category", 1).put("amount", "1000.00")
                .put("equalHKAmount", "1000.00").put("policyno", "P0001").put("agentsvcid", "501"))

            val pay = SignedInBackend.awaitStartedActivity(page)!!
            assertEquals(PayActivity::class.java.name, pay.component!!.className)
            val payScreen = Robolectric.buildActivity(PayActivity::class.java, pay).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            payScreen.findViewById<View>(app.client.feature.middleware.core.R.id.rtv_confirm).performClick()

            // the consultant service's payment is created by the trade call, and the success page follows
            val next = SignedInBackend.awaitStartedActivity(payScreen)!!
            assertEquals(PaySuccessActivity::class.java.name, next.component!!.className)
            assertTrue(signedIn.backend.requestLog.any { it.startsWith("POST ") && it.endsWith("/agentsvc/501") })
        } finally {
            signedIn.stop()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take their real width, so the "pay before" text wraps as on a phone
    fun aPremiumPaidByFpsShowsThePaymentsQrCode() {
        val signedIn = SignedInBackend()
        try {
            val page = startPaymentFromThePage(8, JSONObject()
                .put("payMethodList", JSONArray().put("F").put("C")).put("defaultMethod", "F")
                .put("currency", "HKD").put("category", 1).put("amount", "1000.00")
                .put("equalHKAmount", "1000.00").put("policyno", "P0001"))

            val pay = SignedInBackend.awaitStartedActivity(page)!!
            assertEquals(PayActivity::class.java.name, pay.component!!.className)
            assertTrue(signedIn.backend.requestLog.contains("POST /v1/mma/connect/clients/C10001/policies/details"))
            val payScreen = Robolectric.buildActivity(PayActivity::class.java, pay).setup().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            payScreen.findViewById<View>(app.client.feature.middleware.core.R.id.rtv_confirm).performClick()

            // the FPS page shows the QR code of the payment the stand-in created for the policy's premium
            assertTrue(await {
                payScreen.findViewById<ImageView>(app.client.feature.middleware.core.R.id.iv_qr_code)?.drawable != null
            })
            assertTrue(signedIn.backend.requestLog.contains("POST /v1/mma/connect/users/10001/policies/P0001/premium/pay"))
            // the "pay before" text (two lines) shows under the QR code, not over it
            val qr = payScreen.findViewById<View>(app.client.feature.middleware.core.R.id.iv_qr_code)
            val hint = payScreen.findViewById<TextView>(app.client.feature.middleware.core.R.id.tv_qr_hint)
            val (qrAt, hintAt) = IntArray(2).also { qr.getLocationInWindow(it) }[1] to IntArray(2).also { hint.getLocationInWindow(it) }[1]
            assertTrue("${hint.text}: ${hint.lineCount} lines at $hintAt, QR at $qrAt", hint.lineCount == 2 && hintAt >= qrAt + qr.height)
        } finally {
            signedIn.stop()
        }
    }

    @Test
    fun aPremiumOfAPolicyWithoutAdditionalInsuranceOpensThePayScreen() {
        val details = String(Files.readAllBytes(Paths.get("stubs/server/data/policy/policy_details.json")))
        val noRiders = details.replace(",\n   \"additionalinsurance\": []", "")
        assertTrue(noRiders != details)
        val signedIn = SignedInBackend(SignedInBackend.dataWith("policy/policy_details.json", noRiders))
        try {
            val page = startPaymentFromThePage(9, JSONObject()
                .put("payMethodList", JSONArray().put("O")).put("defaultMethod", "O")
                .put("currency", "HKD").put("category", 1).put("amount", "1000.00")
                .put("equalHKAmount", "1000.00").put("policyno", "P0001"))

            assertEquals(PayActivity::class.java.name, SignedInBackend.awaitStartedActivity(page)?.component?.className)
        } finally {
            signedIn.stop()
        }
    }

    @Test
    fun startPaymentWithAnUnknownPayMethodAnswersParamsError() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        val bridge = WebViewBridge(webView, null, config, null, false)
        bridge.registerHandlers(MineJockeyProvider())
        webView.loadUrl("https://page.example.test/pay.html")
        val payload = JSONObject()
            .put("payMethodList", JSONArray().put("X"))
            .put("currency", "HKD").put("category", 3).put("amount", "100.00")
            .put("equalHKAmount", "100.00").put("policyno", "P0001")
        val event = JSONObject().put("id", 5).put("type", "startPayment").put("host", "page.example.test")
            .put("payload", payload).toString()

        (bridge.registry as HandlerRegistry).webViewClient
            .shouldOverrideUrlLoading(webView, "jockey://event?" + URLEncoder.encode(event, "UTF-8"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("javascript:Jockey.triggerCallback(\"5\", {\"result\":\"paramsError\"})",
            shadowOf(webView).lastEvaluatedJavascript)
    }

    /** Opens the signed-in user's web page, enters the security password and sends the page's startPayment call. */
    private fun startPaymentFromThePage(id: Int, payload: JSONObject): JockeyActivity {
        ARouter.init(RuntimeEnvironment.getApplication())
        // a trade session an earlier test opened in this JVM is closed, as a logout closes it
        PasscodeManager.getInstance().resetLockSettings()
        val intent = Intent(RuntimeEnvironment.getApplication(), JockeyActivity::class.java)
            .putExtra("web.url", "https://page.example.test/pay.html")
        val page = Robolectric.buildActivity(JockeyActivity::class.java, intent).setup().get()
        AccountTestSupport.enterSecurityPassword(page)
        val event = JSONObject().put("id", id).put("type", "startPayment").put("host", "page.example.test")
            .put("payload", payload).toString()
        (page.jockey.registry as HandlerRegistry).webViewClient
            .shouldOverrideUrlLoading(page.webView, "jockey://event?" + URLEncoder.encode(event, "UTF-8"))
        return page
    }
}
