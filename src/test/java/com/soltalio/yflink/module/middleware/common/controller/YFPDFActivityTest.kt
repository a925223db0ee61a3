/*
 * Drives the PDF screen under Robolectric in four cases. A file already in the external cache,
 * under the name the screen derives from its URL, is paged with no download. A URL the backend
 * stub cannot serve and a cached file that is not a PDF both end on the failed view. The share
 * sheet's Download entry fetches the file again and copies it to Download/ShareBox. The first and
 * third cases start no server and rely only on the file written before launch. The other two start
 * a BackendStub on the app server port and stop it in finally, so the next test can bind that port
 * again.
 */
package com.soltalio.yflink.module.middleware.common.controller

import android.content.Intent
import android.os.Looper
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import app.home.AppTestSupport
import app.resources.drawable3.DrawableResources
import app.pdf.view.adapter.PdfiumStandInShadows
import backend.stub.BackendStub
import com.soltalio.yflink.module.account.controller.SignedInBackend
import app.util.AppUtils
import java.io.File
import java.time.Duration
import kotlinx.android.synthetic.main.middleware_activity_pdf.flel_look_over_pdf
import kotlinx.android.synthetic.main.middleware_activity_pdf.pdf_reader_view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A policy PDF already downloaded is opened from the cache and shown page by page; a download that
 * fails or a broken file shows the failed layout with its retry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfiumStandInShadows.ShadowRenderer::class, PdfiumStandInShadows.ShadowPage::class])
class YFPDFActivityTest {
    @Test
    fun cachedPdfIsShownWithItsPages() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://files.example.test/policy/terms.pdf"
        // The screen keeps a downloaded file under a name made from its URL.
        val cached = File(app.externalCacheDir, "${AppUtils.toHex(AppUtils.md5(url))}.pdf")
        // externalCacheDir may not exist yet in a fresh Robolectric sandbox, and writeText would
        // fail without its parent folder.
        cached.parentFile!!.mkdirs()
        // A minimal PDF: a catalog pointing at a page tree whose Kids list two page objects and
        // whose Count is 2, which is where the 2 asserted below comes from. ISO-8859-1 writes each
        // char as one byte, so the bytes on disk equal the text.
        cached.writeText(
            "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
                "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n" +
                "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\n" +
                "4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\n" +
                "trailer<</Root 1 0 R>>\n%%EOF\n",
            Charsets.ISO_8859_1
        )
        val intent = Intent(app, YFPDFActivity::class.java)
            .putExtra("pdf_name", "Policy terms")
            .putExtra("pdf_url", url)

        // The assertions follow setup() directly, so the cached file is expected to be opened and
        // paged by the end of the lifecycle setup() drives.
        val activity = Robolectric.buildActivity(YFPDFActivity::class.java, intent).setup().get()

        assertEquals(View.VISIBLE, activity.pdf_reader_view.visibility)
        // The reader's adapter holds one item per page.
        assertEquals(2, activity.pdf_reader_view.adapter.count)
    }

    @Test
    fun failedDownloadShowsTheFailedLayout() {
        val backend = BackendStub(SignedInBackend.APP_SERVER_PORT).start()
        try {
            // The stub has no file at this path, so the download fails. The request log later
            // shows the screen did go to the network rather than failing before it.
            val url = backend.url() + "/files/policy/missing.pdf"
            val intent = Intent(RuntimeEnvironment.getApplication(), YFPDFActivity::class.java)
                .putExtra("pdf_name", "Policy terms")
                .putExtra("pdf_url", url)

            val activity = Robolectric.buildActivity(YFPDFActivity::class.java, intent).setup().get()

            // The download's outcome arrives asynchronously, so the test polls for the failed view
            // rather than asserting right after setup.
            assertTrue(awaitFailed(activity))
            assertTrue(backend.requestLog.contains("GET /files/policy/missing.pdf"))
            assertEquals(View.GONE, activity.pdf_reader_view.visibility)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun brokenFileShowsTheFailedLayoutAndIsDropped() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://files.example.test/policy/broken.pdf"
        val cached = File(app.externalCacheDir, "${AppUtils.toHex(AppUtils.md5(url))}.pdf")
        cached.parentFile!!.mkdirs()
        // HTML text in place of PDF bytes makes opening the cached copy fail, which is the
        // broken-file case.
        cached.writeText("<html>not a pdf</html>")
        val intent = Intent(app, YFPDFActivity::class.java)
            .putExtra("pdf_name", "Policy terms")
            .putExtra("pdf_url", url)

        val activity = Robolectric.buildActivity(YFPDFActivity::class.java, intent).setup().get()

        assertTrue(awaitFailed(activity))
        assertEquals(View.GONE, activity.pdf_reader_view.visibility)
        // The broken copy is removed, so a retry downloads the file again.
        assertFalse(cached.exists())
    }

    @Test
    fun saveFilesInTheShareSheetSavesThePdfToDownloads() {
        val backend = BackendStub(SignedInBackend.APP_SERVER_PORT).start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent(app, YFPDFActivity::class.java)
                .putExtra("pdf_name", "Policy terms")
                .putExtra("pdf_url", backend.url() + "/files/sample.pdf")
                .putExtra("show_download_enable", true)
            val activity = Robolectric.buildActivity(YFPDFActivity::class.java, intent).setup().get()

            // the user taps the share icon, then "Download" (Save files) in the sheet
            val decor = activity.window.decorView
            // Gives the decor view sizes and positions, so the touch that follows lands on
            // measured views.
            AppTestSupport.layOut(decor)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the icon takes taps half a second apart
            // shareIcon finds the button by its drawable resource, since it has no text to match.
            AppTestSupport.touch(decor, shareIcon(decor)!!)
            // The sheet is a dialog, so its views live in the dialog's own window, not the
            // activity's.
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            AppTestSupport.layOut(sheet)
            AppTestSupport.touch(sheet, AppTestSupport.viewWithText(sheet, "Download")!!)

            // downloaded again under a loading dialog, then saved to Download/ShareBox; the toast names where
            assertTrue(AppTestSupport.await { ShadowToast.getLatestToast() != null })
            val shown = (ShadowToast.getLatestToast().view as TextView).text.toString()
            // The shown text is passed as the failure message, so an unexpected path appears in
            // the report.
            assertTrue(shown, shown.startsWith("/Download/ShareBox/Policy terms"))
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            // Two requests for the same file: one when the screen opened, and one made by the save
            // rather than reusing the shown copy.
            assertEquals(2, backend.requestLog.count { it == "GET /files/sample.pdf" })
            // The saved name is taken from the end of the toast text, because the test fixes only
            // its prefix.
            val saved = File(File(Environment.getExternalStorageDirectory(), "Download/ShareBox"), shown.substringAfterLast('/'))
            // The expected bytes are the file under the stub's data folder that matches the
            // requested path. Comparing lists gives a readable diff on mismatch.
            assertEquals(File("stubs/server/data/files/sample.pdf").readBytes().toList(), saved.readBytes().toList())
        } finally {
            backend.stop()
        }
    }

    /**
     * Depth-first search of the view tree. It returns the first ImageButton whose drawable
     * Robolectric records as created from the share icon resource, or null if none matches, so the
     * caller's !! fails the test.
     */
    private fun shareIcon(view: View): View? = when {
        view is ImageButton && shadowOf(view.drawable).createdFromResId == DrawableResources.resources_ic_navi_share -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shareIcon(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Polls for up to ten seconds. Each round runs main-looper work due within the next 250 ms,
     * checks the failed view, then sleeps 50 ms so work off the main thread can post its result.
     * It returns false on timeout, so the assertion fails instead of hanging.
     */
    private fun awaitFailed(activity: YFPDFActivity): Boolean {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (activity.flel_look_over_pdf.failedView.isShown) return true
            Thread.sleep(50)
        }
        return false
    }
}
