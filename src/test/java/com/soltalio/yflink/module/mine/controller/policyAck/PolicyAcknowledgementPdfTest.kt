/*
 * Runs the policy acknowledgement PDF screen against a local backend stub that serves two
 * hand-written PDFs, reaching the screen through the same router route a caller uses. setUp writes
 * both files and starts the stub before each test, and tearDown stops it after. open turns the
 * route into an intent and drives the activity to resumed. The tests then poll the agree button
 * and the stub's request log, scroll the page list, and check that a destroyed screen leaves its
 * page adapter unable to render. Rendering goes through the Pdfium shadows named in the Config
 * annotation.
 */
package com.soltalio.yflink.module.mine.controller.policyAck

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltalio.yflink.module.account.controller.SignedInBackend
import java.nio.file.Paths
import app.dorrato.detail.MineTestSupport.await
import app.home.AppTestSupport
import app.pdf.view.adapter.PdfiumStandInShadows
import backend.stub.BackendStub
import cn.belnorex.ui.core.roundview.RoundTextView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import app.pdf.view.adapter.PdfPageAdapter
import kotlinx.coroutines.runBlocking
import java.time.Duration

/**
 * G19: the policy acknowledgement PDF, opened by its route as the web page opens it: the PDF is
 * downloaded and shown, and agreeing is offered only after the 10 s countdown and once the user has
 * reached the last page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfiumStandInShadows.ShadowRenderer::class, PdfiumStandInShadows.ShadowPage::class])
class PolicyAcknowledgementPdfTest {
    /**
     * Started fresh in setUp and stopped in tearDown; its requestLog shows which file a test
     * downloaded.
     */
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        // a two-page acknowledgement, each page taller than the screen
        val pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
            "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 800]>>endobj\n" +
            "4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 800]>>endobj\n" +
            "trailer<</Root 1 0 R>>\n%%EOF\n"
        // dataWith returns a data folder holding ack.pdf; the notice is written into the same
        // folder so one stub serves both files.
        val data = SignedInBackend.dataWith("files/ack.pdf", pdf)
        // a one-page notice that fits on the screen
        data.resolve("files/notice.pdf").toFile().writeText("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
            "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n" +
            "trailer<</Root 1 0 R>>\n%%EOF\n")
        backend = BackendStub(AppTestSupport.APP_SERVER_PORT, data, Paths.get("src/main/assets/network/http.properties")).start()
        // ARouter must be initialised before open can build a postcard from the route.
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = backend.stop()

    private fun open(file: String, requireCountDown: Boolean): ActivityController<PolicyAcknowledgementPdfActivity> {
        val postcard = ARouter.getInstance().build("/mine/PolicyAcknowledgementPdfActivity")
            .withString("title", "Policy acknowledgement").withString("pdf_url", backend.url() + file)
            .withBoolean("agreeStatus", false).withBoolean("requireCountDown", requireCountDown)
        // completion resolves the route to its activity class and fills postcard.destination,
        // which the Intent below needs.
        LogisticsCenter.completion(postcard)
        val intent = Intent(RuntimeEnvironment.getApplication(), postcard.destination).putExtras(postcard.extras)
        // setup runs create, start and resume, so the download has begun by the time the
        // controller is returned.
        return Robolectric.buildActivity(PolicyAcknowledgementPdfActivity::class.java, intent).setup()
    }

    @Test
    fun agreeComesAfterTheLastPageAndTheCountdown() {
        val activity = open("/files/ack.pdf", true).get()

        val agree = activity.findViewById<RoundTextView>(R.id.rtv_agree)
        // Waits until the reader is shown and the label still carries the countdown in brackets,
        // so the countdown has started.
        assertTrue(await { activity.findViewById<View>(R.id.pdf_reader_view).isShown && agree.text.startsWith("Agree(") })
        assertTrue(backend.requestLog.contains("GET /files/ack.pdf"))
        assertFalse("the countdown runs", agree.isEnabled)

        // the countdown ends, but the user has not read to the last page yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // Idling 11 s, one past the countdown, lets all its ticks run; the label loses its number,
        // but the button stays disabled because only the first page has been reached.
        assertEquals("Agree", agree.text.toString())
        assertFalse(agree.isEnabled)

        // the user scrolls down, page by page as they are drawn, to the last page
        val pages = activity.findViewById<ViewGroup>(R.id.pdf_reader_view).getChildAt(0) as RecyclerView
        // Each poll scrolls by one list height, so the loop repeats until the second page is drawn
        // and reached, which is what enables the button.
        assertTrue(await { pages.scrollBy(0, pages.height); agree.isEnabled })
        assertEquals("Agree", agree.text.toString())
        agree.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aOnePagePdfOffersAgreeWithoutScrolling() {
        val activity = open("/files/notice.pdf", false).get()
        val agree = activity.findViewById<RoundTextView>(R.id.rtv_agree)
        // The single page is short enough to fit on screen and no countdown was asked for, so the
        // button is enabled without any scrolling.
        assertTrue(await { agree.isEnabled })
        assertTrue(backend.requestLog.contains("GET /files/notice.pdf"))
    }

    @Test
    fun leavingTheScreenClosesTheDocument() {
        val screen = open("/files/notice.pdf", false)
        assertTrue(await { screen.get().findViewById<RoundTextView>(R.id.rtv_agree).isEnabled })
        // The adapter is taken before the screen is destroyed so it can still be called
        // afterwards.
        val pages = (screen.get().findViewById<ViewGroup>(R.id.pdf_reader_view).getChildAt(0) as RecyclerView).adapter as PdfPageAdapter
        screen.pause().stop().destroy()
        // Once destroy has closed the document, rendering page 0 returns a failed Result instead
        // of a page.
        assertTrue(runBlocking { pages.renderPage(0) }.isFailure)
    }
}
