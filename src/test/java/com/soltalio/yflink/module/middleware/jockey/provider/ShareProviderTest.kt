/*
 * Runs the page-to-app share path under Robolectric. A share event is sent through the container's
 * WebViewClient. The test follows the intents that leave the app, checks what the target app would
 * receive, then plays the target's answer back. The WhatsApp case passes through
 * WhatsappCallbackActivity, which sends ACTION_SEND and relays the result as a Cancel event on
 * RxBus. The WeChat case rebuilds the SendMessageToWX request from the outgoing intent and returns
 * a response through WXEntryActivity to the page's callback. A payload without a platform makes
 * the page hear fail.
 */
package com.soltalio.yflink.module.middleware.jockey.provider

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import app.dorrato.detail.MineTestSupport
import app.share.init.WeChatInitializer
import app.share.panel.ShareHelper
import app.webbridge.HandlerRegistry
import cn.belnorex.share.sourceraw.sourceraw.whatsapp.WhatsappCallbackActivity
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.middleware.jockey.JockeyActivity
import com.soltalio.yflink.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import share.core.platform.Cancel
import share.event.RxBus
import share.loader.OperatorHolder
import java.net.URLEncoder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A web page shares itself to WhatsApp or WeChat (installed on the phone): the app is handed the title
 * and link, and its answer comes back to the app.
 */
@RunWith(RobolectricTestRunner::class)
class ShareProviderTest {
    @Test
    fun aPageSharedToWhatsappReachesWhatsappAndItsAnswerIsRelayedAsDone() {
        val app = RuntimeEnvironment.getApplication()
        // Installing the package makes WhatsApp present on the device for the share to reach.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val page = Robolectric.buildActivity(JockeyActivity::class.java,
            Intent(app, JockeyActivity::class.java).putExtra("web.url", "https://pages.example.test/policy.html")).setup().get()
        // In this payload, platform 3 is what routes the share to WhatsApp, as the relay asserted
        // below shows.
        val event = JSONObject().put("id", 8).put("type", "share").put("host", "pages.example.test")
            .put("payload", JSONObject().put("platform", 3).put("type", 0).put("title", "Policy")
                .put("url", "https://pages.example.test/policy?id=7"))
        (page.jockey.registry as HandlerRegistry).webViewClient.shouldOverrideUrlLoading(page.webView,
            "jockey://event?" + URLEncoder.encode(event.toString(), "UTF-8"))

        // The share leaves the page as an intent, and the helper waits for it because it may be
        // started after the event call returns.
        val relayIntent = SignedInBackend.awaitStartedActivity(page)!!
        assertEquals(WhatsappCallbackActivity::class.java.name, relayIntent.component!!.className)
        // Robolectric only records started intents, so the relay activity is built by hand from
        // the recorded one.
        val relay = Robolectric.buildActivity(WhatsappCallbackActivity::class.java, relayIntent).setup().get()
        val send = shadowOf(relay).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.whatsapp", send.`package`)
        // Title and link are joined by a newline into the single text extra.
        assertEquals("Policy\nhttps://pages.example.test/policy?id=7", send.getStringExtra(Intent.EXTRA_TEXT))

        // WhatsApp's answer is relayed as "done" (code 0) on the bus the sharer listens to (the sharer holds the
        // page's callback only weakly, so whether the page hears it depends on the garbage collector)
        val relayed = mutableListOf<Int>()
        // Subscribed before the result is delivered so the relayed event is not missed. It is
        // disposed once the looper has run.
        val listening = RxBus.getInstance().observe(Cancel::class.java).subscribe { relayed.add(it.code) }
        shadowOf(relay).receiveResult(send, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        listening.dispose()
        // Exactly one event, with code 0: RESULT_OK from the send is relayed once as done.
        assertEquals(listOf(0), relayed)
    }

    @Test
    fun aPageSharedToWechatHandsWechatItsRequestAndThePageHearsSuccess() {
        val app = RuntimeEnvironment.getApplication()
        // WeChat as the SDK recognises it: its package, signed with WeChat's certificate.
        val certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(certificate))
        })
        // The SDK keeps the context it was made with: bind it to this run's application as a new start would.
        WeChatInitializer.initialize(app, hashMapOf("AppId" to ""))
        // Registers the share platform configs with the operator for this run, after the SDK was
        // bound to the new application.
        OperatorHolder.instance.operator.init(app, ShareHelper.getPlatformConfigs())
        val page = Robolectric.buildActivity(JockeyActivity::class.java,
            Intent(app, JockeyActivity::class.java).putExtra("web.url", "https://pages.example.test/policy.html")).setup().get()
        val event = JSONObject().put("id", 9).put("type", "share").put("host", "pages.example.test")
            .put("payload", JSONObject().put("platform", 0).put("type", 0).put("title", "Policy")
                .put("url", "https://pages.example.test/policy?id=7"))
        (page.jockey.registry as HandlerRegistry).webViewClient.shouldOverrideUrlLoading(page.webView,
            "jockey://event?" + URLEncoder.encode(event.toString(), "UTF-8"))

        val toWechat = SignedInBackend.awaitStartedActivity(page)!!
        assertEquals("com.tencent.mm", toWechat.component!!.packageName)
        // Parses the request out of the intent extras, as the receiving app would.
        val req = SendMessageToWX.Req(toWechat.extras!!)
        // Platform 0 in the payload leads to the chat scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertEquals("Policy", req.message.title)
        assertEquals("https://pages.example.test/policy?id=7", (req.message.mediaObject as WXWebpageObject).webpageUrl)

        // WeChat answers "sent" to <package>.wxapi.WXEntryActivity, which the app declares.
        val answer = SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; transaction = req.transaction }
        // The response carries ERR_OK and the request's own transaction. It is addressed to this
        // app's package, as WeChat's reply would be.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=" + WeChatInitializer.appId
            bundle = android.os.Bundle().also { answer.toBundle(it) }
        })
        // The SDK code in the entry activity expects this token extra on intents from WeChat, so
        // it is added before the activity is built.
        val back = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        assertEquals(WXEntryActivity::class.java.name, back.component!!.className)
        // Resolving shows the manifest declares the entry activity, which WeChat's reply needs in
        // order to reach the app.
        assertNotNull(app.packageManager.resolveActivity(back, 0))
        Robolectric.buildActivity(WXEntryActivity::class.java, back).setup()
        // Running the looper lets the response travel back to the share handler and the page's
        // callback be evaluated.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:Jockey.triggerCallback(\"9\", {\"result\":\"success\"})",
            shadowOf(page.webView).lastEvaluatedJavascript)
    }

    @Test
    fun aPageSharingWithoutAPlatformHearsFail() {
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(JockeyActivity::class.java,
            Intent(app, JockeyActivity::class.java).putExtra("web.url", "https://pages.example.test/policy.html")).setup().get()
        val event = JSONObject().put("id", 10).put("type", "share").put("host", "pages.example.test")
            .put("payload", JSONObject().put("type", 0).put("title", "Policy").put("url", "https://pages.example.test/policy?id=7"))
        (page.jockey.registry as HandlerRegistry).webViewClient.shouldOverrideUrlLoading(page.webView,
            "jockey://event?" + URLEncoder.encode(event.toString(), "UTF-8"))

        assertTrue(MineTestSupport.await {
            shadowOf(page.webView).lastEvaluatedJavascript == "javascript:Jockey.triggerCallback(\"10\", {\"result\":\"fail\"})"
        })
    }
}
