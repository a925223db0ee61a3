/*
 * Serves two fixed responses from a JDK HttpServer on a free loopback port, one typed
 * application/pdf and one text/html. Each test opens HtmlPdfParseActivity on a link and checks the
 * extras of the intent it starts. open() drives the main looper until that intent appears.
 */
package com.soltalio.yflink.module.middleware.common.controller

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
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

/**
 * A link is opened as a PDF or as a web page after its content type is asked of its server; when the
 * server cannot be reached, a link ending in ".pdf" goes to the PDF viewer (which shows its failed layout).
 */
@RunWith(RobolectricTestRunner::class)
class HtmlPdfParseActivityTest {
    /**
     * Created fresh in startServer before each test and stopped after it.
     */
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, read back through server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/doc.pdf") { exchange ->
            exchange.responseHeaders.add("Content-Type", "application/pdf")
            // The length 4 matches the four bytes "%PDF" written next; the html context sends 6
            // for "<html>".
            exchange.sendResponseHeaders(200, 4)
            exchange.responseBody.use { it.write("%PDF".toByteArray()) }
        }
        server.createContext("/page.html") { exchange ->
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(200, 6)
            exchange.responseBody.use { it.write("<html>".toByteArray()) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun open(url: String): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), HtmlPdfParseActivity::class.java)
            .putExtra("title", "Policy terms")
            .putExtra("url", url)
            .putExtra("show_share_button", 1)
        val activity: Activity = Robolectric.buildActivity(HtmlPdfParseActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 5000
        // The content type is asked off the main thread, so the loop moves the looper's clock by
        // 150 ms, then sleeps 50 ms of real time, for up to 5 s.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
            val next = shadowOf(activity).nextStartedActivity
            // Only an intent naming a component counts as a started page.
            if (next?.component != null) return next
            Thread.sleep(50)
        }
        throw AssertionError("no page was opened for $url")
    }

    @Test
    fun pdfContentOpensThePdfViewer() {
        val url = "http://127.0.0.1:${server.address.port}/doc.pdf"
        val next = open(url)
        assertEquals(YFPDFActivity::class.java.name, next.component!!.className)
        assertEquals(url, next.getStringExtra("pdf_url"))
        assertEquals("Policy terms", next.getStringExtra("pdf_name"))
    }

    @Test
    fun htmlContentOpensTheWebPage() {
        val url = "http://127.0.0.1:${server.address.port}/page.html"
        val next = open(url)
        // Only the start of the web URL is checked against the link.
        assertTrue(next.getStringExtra("web.url")!!.startsWith(url))
        assertEquals(1, next.getIntExtra("share_status", 0))
    }

    @Test
    fun unreachablePdfLinkOpensThePdfViewer() {
        // A port nothing listens on.
        val port = java.net.ServerSocket(0).use { it.localPort }
        // The socket is closed as soon as its port is read, so nothing listens there when the link
        // is opened.
        val url = "http://127.0.0.1:$port/doc.pdf"
        val next = open(url)
        assertEquals(YFPDFActivity::class.java.name, next.component!!.className)
        assertEquals(url, next.getStringExtra("pdf_url"))
    }
}
