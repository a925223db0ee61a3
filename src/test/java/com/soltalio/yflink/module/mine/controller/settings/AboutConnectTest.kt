package com.soltalio.yflink.module.mine.controller.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.account.session.WebLinkRepository
import app.dorrato.detail.MineTestSupport
import app.dorrato.detail.MineTestSupport.await
import app.home.AppTestSupport
import backend.stub.BackendStub
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.nio.file.Paths

/** G22: About, opened by its route from the settings: the version, the error-log report and the online terms. */
@RunWith(RobolectricTestRunner::class)
class AboutConnectTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = BackendStub(AppTestSupport.APP_SERVER_PORT, Paths.get("stubs/server/data"),
            Paths.get("src/main/assets/network/http.properties")).start()
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        backend.stop()
        WebLinkRepository.getInstance().webLinks = null
    }

    private fun open(): AboutConnectActivity {
        val postcard = ARouter.getInstance().build("/mine/AboutConnectActivity")
        LogisticsCenter.completion(postcard)
        val intent = Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
        return Robolectric.buildActivity(AboutConnectActivity::class.java, intent).setup().get()
    }

    @Test
    fun errorReportUploadsTheZippedLog() {
        val activity = open()
        assertEquals("Version1.24.0", activity.findViewById<TextView>(R.id.tv_mine_connect_version_name).text.toString())
        MineTestSupport.tap(activity.window.decorView, "Report a problem")
        assertTrue(await { backend.requestLog.contains("POST /v1/mma/connect/oss/connectlog") })
        assertTrue(await { !activity.loadingDialog.dialog.isShowing })
        assertTrue(await { ShadowToast.getLatestToast() != null })
        assertEquals(activity.getString(R.string.resources_text_reported_success), (ShadowToast.getLatestToast().view as TextView).text.toString())
    }

    @Test
    fun errorReportThatCannotReachTheServerSaysItWasNotSent() {
        val activity = open()
        backend.stop()
        MineTestSupport.tap(activity.window.decorView, "Report a problem")
        assertTrue(await { ShadowToast.getLatestToast() != null })
        assertEquals(activity.getString(R.string.resources_text_reported_failed), (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertTrue(!activity.loadingDialog.dialog.isShowing)
    }

    @Test
    fun onlineTermsOpenTheTermsPage() {
        // the repository lives as long as the process: links an earlier test loaded are not this stand-in's
        WebLinkRepository.getInstance().webLinks = null
        WebLinkRepository.getInstance().loadWebLinks()
        assertTrue(await { WebLinkRepository.getInstance().webLinks != null })
        val activity = open()
        MineTestSupport.tap(activity.window.decorView, "Online terms")
        val started = await { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertTrue(started)
        // the stand-in's terms page in English, for Hong Kong
        assertTrue(intent.getStringExtra("web.url")!!.startsWith(backend.url() + "/files/weblink/onlineTerms-en.html?region=hk"))
    }
}
