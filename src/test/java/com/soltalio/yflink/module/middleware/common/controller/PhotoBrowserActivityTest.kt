/*
 * Writes two small red PNG files to the app cache and sends their paths to a web page activity as
 * a "showPhotoBrowser" event through the page's web view client. The browser activity is then
 * built from the intent the page starts. The test drives the main looper until both pager pages
 * have images, then taps the first one. Native graphics mode makes the bitmaps real, so the PNG
 * files hold real image data.
 */
package com.soltalio.yflink.module.middleware.common.controller

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import app.resources.drawable3.R
import app.webbridge.HandlerRegistry
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.middleware.jockey.JockeyActivity
import java.io.File
import java.net.URLEncoder
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import uk.co.senab.photoview.PhotoView

/** A web page asks to show its photos: the browser opens on the photo chosen and shows them; a tap closes it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoBrowserActivityTest {
    /**
     * A 40 by 30 bitmap filled red is written as PNG, for which the quality of 100 has no effect;
     * its absolute path serves as the photo's URL.
     */
    private fun photo(name: String): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    @Test
    fun aPagesPhotosOpenOnTheChosenOneAndATapClosesThem() {
        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(JockeyActivity::class.java,
            Intent(app, JockeyActivity::class.java).putExtra("web.url", "https://pages.example.test/album.html")).setup().get()
        // Index 1 picks the second of the two paths, which the pager is expected to open on.
        val event = JSONObject().put("id", 7).put("type", "showPhotoBrowser").put("host", "pages.example.test")
            .put("payload", JSONObject().put("urls", JSONArray(listOf(photo("a.png"), photo("b.png")))).put("index", 1))
        (page.jockey.registry as HandlerRegistry).webViewClient.shouldOverrideUrlLoading(page.webView,
            "jockey://event?" + URLEncoder.encode(event.toString(), "UTF-8"))

        val intent = SignedInBackend.awaitStartedActivity(page)!!
        val browser = Robolectric.buildActivity(PhotoBrowserActivity::class.java, intent).setup().get()
        val pager = browser.findViewById<ViewPager>(R.id.vp_photo_browser)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)

        // Both photos load (frames pass as the clock moves on); a tap on one closes the browser.
        val photos = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<PhotoView>(R.id.pv_show_photo) }
        val end = System.currentTimeMillis() + 10000
        // Images load asynchronously, so each pass moves the looper's clock 50 ms and sleeps 20
        // ms, for up to 10 s, until no page lacks a drawable.
        while (photos.any { it.drawable == null } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // With the pager on item 1, its default offscreen limit of one page keeps both pages as
        // children, hence the size of 2.
        assertTrue(photos.size == 2 && photos.all { it.drawable != null })
        // One down time serves both events; the up follows 50 ms later, short enough to read as a
        // tap.
        val now = SystemClock.uptimeMillis()
        val x = photos[0].width / 2f
        val y = photos[0].height / 2f
        photos[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        photos[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // A full second lets the tap's delayed handling run, such as the wait for a possible
        // second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(browser.isFinishing)
    }
}
