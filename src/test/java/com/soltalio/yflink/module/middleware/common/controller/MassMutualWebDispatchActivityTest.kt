package com.soltalio.yflink.module.middleware.common.controller

import android.app.Activity
import app.account.session.AccountSessionManager
import app.account.support.WebViewLauncher
import app.home.AppTestSupport
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.interceptor.Router

/**
 * A partner page link (cnp://mmaWeb) with a token slot: the signed-in user's page token is fetched
 * from the backend and the partner page opens with it filled in.
 */
@RunWith(RobolectricTestRunner::class)
class MassMutualWebDispatchActivityTest {
    private lateinit var backend: SignedInBackend
    private lateinit var pages: HttpServer

    @Before
    fun setUp() {
        backend = SignedInBackend()
        pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        pages.createContext("/help") { exchange ->
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(200, 6)
            exchange.responseBody.use { it.write("<html>".toByteArray()) }
        }
        pages.start()
    }

    @After
    fun tearDown() {
        pages.stop(0)
        backend.stop()
    }

    @Test
    fun aLinkWithATokenSlotOpensThePageWithTheUsersToken() {
        val page = "http://127.0.0.1:${pages.address.port}/help?data={1}"
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Router.route(home, 0, "cnp://mmaWeb?title=Help&url=" + URLEncoder.encode(page, "UTF-8"))
        val dispatch = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(MassMutualWebDispatchActivity::class.java, dispatch).setup().get()

        val web = SignedInBackend.awaitStartedActivity(activity)!!
        assertEquals(MassMutualWebActivity::class.java.name, web.component!!.className)
        // The token is asked for the user's current account (the one the user picked last, else the first).
        assertTrue(backend.backend.requestLog.any { it.startsWith("GET /v2/mma/connect/clients/") && it.endsWith("/mmah5tk") })
        // the token the backend issued to this session
        val token = backend.backend.h5Token(AccountSessionManager.getInstance().getSessionId())
        assertEquals(token, web.getStringExtra("MASS_TOKEN"))
        assertEquals(page.replace("{1}", WebViewLauncher.buildRequestUrl(token, true)), web.getStringExtra("web.url"))
        assertEquals("Help", web.getStringExtra("title"))
        // the dispatcher closes right after it starts the page (on the thread its delayed result arrives on)
        assertTrue(AppTestSupport.await { activity.isFinishing })
    }
}
