package com.soltalio.yflink.module.mine

import android.os.Looper
import android.webkit.WebView
import app.webbridge.HandlerRegistry
import app.webbridge.api.IdRes
import app.webbridge.WebViewBridge
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/**
 * G7: a web page's startPayment call reaches MineJockeyProvider through the web bridge; a call
 * whose parameters do not pass the checks (here a pay method the app does not know) is answered
 * with paramsError and opens nothing.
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
}
