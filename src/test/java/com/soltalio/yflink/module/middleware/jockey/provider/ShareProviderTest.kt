package com.soltalio.yflink.module.middleware.jockey.provider

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import app.webbridge.HandlerRegistry
import cn.belnorex.share.sourceraw.sourceraw.whatsapp.WhatsappCallbackActivity
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.middleware.jockey.JockeyActivity
import java.net.URLEncoder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * H13: a web page shares itself to WhatsApp (installed on the phone): WhatsApp is handed the title and link,
 * and the page hears "success" once WhatsApp returns.
 */
@RunWith(RobolectricTestRunner::class)
class ShareProviderTest {
    @Test
    fun aPageSharedToWhatsappReachesWhatsappAndThePageHearsSuccess() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val page = Robolectric.buildActivity(JockeyActivity::class.java,
            Intent(app, JockeyActivity::class.java).putExtra("web.url", "https://pages.example.test/policy.html")).setup().get()
        val event = JSONObject().put("id", 8).put("type", "share").put("host", "pages.example.test")
            .put("payload", JSONObject().put("platform", 3).put("type", 0).put("title", "Policy")
                .put("url", "https://pages.example.test/policy?id=7"))
        (page.jockey.registry as HandlerRegistry).webViewClient.shouldOverrideUrlLoading(page.webView,
            "jockey://event?" + URLEncoder.encode(event.toString(), "UTF-8"))

        val relayIntent = SignedInBackend.awaitStartedActivity(page)!!
        assertEquals(WhatsappCallbackActivity::class.java.name, relayIntent.component!!.className)
        val relay = Robolectric.buildActivity(WhatsappCallbackActivity::class.java, relayIntent).setup().get()
        val send = shadowOf(relay).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.whatsapp", send.`package`)
        assertEquals("Policy\nhttps://pages.example.test/policy?id=7", send.getStringExtra(Intent.EXTRA_TEXT))

        shadowOf(relay).receiveResult(send, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:Jockey.triggerCallback(\"8\", {\"result\":\"success\"})",
            shadowOf(page.webView).lastEvaluatedJavascript)
    }
}
