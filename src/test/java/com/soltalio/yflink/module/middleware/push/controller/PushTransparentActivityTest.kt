package com.soltalio.yflink.module.middleware.push.controller

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push payload that names a web page opens that page from the screen the user is on. */
@RunWith(RobolectricTestRunner::class)
class PushTransparentActivityTest {
    @Test
    fun webPagePayloadOpensThePage() {
        val current: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val payload = """{"type":"1","content":{"page":"0","param":{"url":"https://news.example.test/n/1"}}}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), PushTransparentActivity::class.java)
            .putExtra("push_transparent_content", payload)

        val push = Robolectric.buildActivity(PushTransparentActivity::class.java, intent).create().get()
        // The router's interceptors run on a worker thread before the page opens.
        var opened: Intent? = null
        val end = System.currentTimeMillis() + 5000
        while (opened == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            opened = shadowOf(current).nextStartedActivity
            Thread.sleep(20)
        }

        assertTrue(push.isFinishing)
        assertTrue(opened!!.getStringExtra("web.url")!!.startsWith("https://news.example.test/n/1"))
    }
}
