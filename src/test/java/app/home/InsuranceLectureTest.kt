package app.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import backend.stub.BackendStub
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.module.home.controller.lecture.InsuranceLectureActivity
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
import router.interceptor.Router

/** F3: the lectures opened by their link list the stand-in's lectures; a web lecture opens in the app's web page. */
@RunWith(RobolectricTestRunner::class)
class InsuranceLectureTest {
    private var backend: BackendStub? = null

    @Before
    fun setUp() {
        FTestSupport.freshInstall()
        backend = FTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        backend?.stop()
    }

    @Test
    fun lectureLinkListsLecturesAndOpensOne() {
        // the link a home operation card or a push carries
        ARouter.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Router.route(host, 0, "cnp://insuranceLecture")
        var started: Intent? = null
        assertTrue(FTestSupport.await {
            started = shadowOf(host).nextStartedActivity
            started != null
        })
        assertEquals(InsuranceLectureActivity::class.java.name, started!!.component!!.className)

        val activity = Robolectric.buildActivity(InsuranceLectureActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.rv_home_lecture)
        assertTrue(FTestSupport.await { (list.adapter?.itemCount ?: 0) > 4 })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val titles = (0 until 4).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(ViewIds.act_lecture_title).text.toString()
        }
        assertEquals(listOf("Lecture 1", "Lecture 2", "Lecture 3", "Lecture 4"), titles)
        assertTrue(backend!!.requestLog.contains("GET /v1/mma/connect/products/articles"))

        // a web lecture opens in the app's web page with its address and title
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var page: Intent? = null
        assertTrue(FTestSupport.await {
            page = shadowOf(activity).nextStartedActivity
            page != null
        })
        assertTrue(page!!.getStringExtra("web.url")!!.endsWith("/files/agreement.html"))
        assertEquals("Lecture 1", page!!.getStringExtra("title"))
    }
}
