/*
 * Runs one copy-link share under Robolectric and checks two results: the page's url is the
 * clipboard's first item, and the callback saw a start followed by a completion that carries that
 * url. The callback turns each event into a string in one shared list, so one assertion compares
 * both the order and the content, and any error or cancel event would make the list differ.
 */
package app.share.copylink

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import share.core.ActivityTracker
import share.core.ShareCallback
import share.core.content.ShareContent2
import share.core.content.WebpageContent
import share.core.platform.Platform

/** Sharing a page by "copy link" puts its link on the clipboard and reports start, then completion with the url. */
@RunWith(RobolectricTestRunner::class)
class CopyLinkShareTest {

    @Test
    fun copyLinkPutsTheUrlOnTheClipboard() {
        val app = RuntimeEnvironment.getApplication() as Application
        // The callbacks are registered before the activity on the next line is built, so the
        // tracker sees that activity from its creation.
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance().lifecycleCallbacks)
        Robolectric.buildActivity(Activity::class.java).setup()

        val events = mutableListOf<String>()
        val callback = object : ShareCallback {
            override fun onStart(platform: Platform) {
                events.add("start $platform")
            }

            override fun onError(sharePlatform: Platform?, throwable: Throwable) {
                events.add("error $throwable")
            }

            override fun onComplete(platform: Platform, hashMap: HashMap<String, Any>) {
                events.add("complete $platform ${hashMap["url"]}")
            }

            override fun isIntercepted(sharePlatform: Platform, content: ShareContent2?) = false

            override fun onCancel(platform: Platform) {
                events.add("cancel $platform")
            }
        }
        val page = WebpageContent("https://pages.example.test/policy?id=7").apply { title = "Policy" }

        CopyLinkHandler().perform(page, callback)

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // primaryClip is null until something writes to the clipboard, so `!!` turns a missing
        // clip into an exception that fails the test.
        assertEquals("https://pages.example.test/policy?id=7", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(
            listOf("start COPY_LINK", "complete COPY_LINK https://pages.example.test/policy?id=7"),
            events
        )
    }
}
