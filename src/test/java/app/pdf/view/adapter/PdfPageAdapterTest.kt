/*
 * Builds a PdfPageAdapter over a small two-page PDF written to the cache directory, with the
 * renderer shadows from PdfiumStandInShadows active. Both tests pass Dispatchers.Unconfined as the
 * render dispatcher, so rendering runs inline in its caller. The first test calls renderPage
 * directly. The second binds the adapter to a RecyclerView on an activity and checks the first
 * row's height.
 */
package app.pdf.view.adapter

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pdf.quality.Quality
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The PDF page list reads the page count from the file and renders each page at the chosen quality. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfiumStandInShadows.ShadowRenderer::class, PdfiumStandInShadows.ShadowPage::class])
class PdfPageAdapterTest {

    private fun twoPagePdf(): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "policy.pdf")
        // ISO-8859-1 writes each character as one byte, and the shadow reads the file back the
        // same way to count the page objects and find the MediaBox.
        file.writeText(
            "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
                "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n" +
                "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\n" +
                "4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\n" +
                "trailer<</Root 1 0 R>>\n%%EOF\n",
            Charsets.ISO_8859_1
        )
        return file
    }

    @Test
    fun pagesAreCountedAndRenderedAtTheChosenWidth() {
        val adapter = PdfPageAdapter(twoPagePdf(), Quality.QUALITY_320, Dispatchers.Unconfined, CoroutineScope(Dispatchers.Unconfined))

        assertEquals(2, adapter.itemCount)
        // Index 1 is the second page. runBlocking waits for the suspend call, and getOrThrow fails
        // the test on an error result.
        val page = runBlocking { adapter.renderPage(1) }.getOrThrow()
        // 320 px wide at the page's 200:300 aspect ratio.
        assertEquals(320, page.width)
        assertEquals(480, page.height)
    }

    @Test
    fun aPageRenderedBeforeItIsLaidOutIsSizedToTheListWidth() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        // an unconfined render ends inside the bind, before the page is laid out
        list.adapter = PdfPageAdapter(twoPagePdf(), Quality.QUALITY_320, Dispatchers.Unconfined, CoroutineScope(Dispatchers.Main.immediate))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // The row keeps the 200:300 ratio against the list width. For example, a 1080 px wide list
        // gives 1080 * 3 / 2 = 1620 px.
        assertEquals(list.width * 3 / 2, list.getChildAt(0).height)
    }
}
