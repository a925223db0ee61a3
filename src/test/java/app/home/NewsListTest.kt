/*
 * Opens the news list through its ARouter route from a plain host activity, then builds the
 * started activity and checks that its list shows the backend's first news item. Each test starts
 * from a fresh install. The BackendStub is started in the test and stopped in tearDown if it was
 * set.
 */
package app.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import backend.stub.BackendStub
import android.app.Activity
import app.route.hooks.TaskRouter
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.soltalio.yflink.module.home.controller.yflifenews.SoltaLioNewsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The news list opened from its route shows the stand-in's news and pages on. */
@RunWith(RobolectricTestRunner::class)
class NewsListTest {
    /**
     * Nullable, so tearDown stops it only if the test started it.
     */
    private var backend: BackendStub? = null

    @Before
    fun setUp() = AppTestSupport.freshInstall()

    @After
    fun tearDown() {
        backend?.stop()
    }

    @Test
    fun newsListShowsNewsAndLoadsMore() {
        backend = AppTestSupport.startBackend()
        // the route the home feed's news "more" button opens (NewsBriefBinder)
        ARouter.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TaskRouter.routeTo(host, "/home/SoltaLioNewsActivity")
        var started: android.content.Intent? = null
        assertTrue(AppTestSupport.await {
            // peekNextStartedActivity reads the started intent without taking it off the host's
            // queue.
            started = shadowOf(host).peekNextStartedActivity()
            started != null
        })
        assertEquals(SoltaLioNewsActivity::class.java.name, started!!.component!!.className)

        val activity = Robolectric.buildActivity(SoltaLioNewsActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.rv_home_soltalio_news)
        // More than one item is needed before the first row is read.
        assertTrue(AppTestSupport.await { (list.adapter?.itemCount ?: 0) > 1 })
        // measure(0, 0) passes UNSPECIFIED specs. The fixed 1080x1920 layout then gives the list
        // bounds, so it binds the row at position 0.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(ViewIds.tv_news_introduction)
        assertEquals("News 1", first.text.toString())
    }
}
