package app.home

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import com.soltalio.yflink.module.account.controller.SignedInBackend
import com.soltalio.yflink.module.home.controller.lecture.InsuranceLectureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import router.interceptor.Router

/** The lectures opened by their link list the stand-in's lectures; a web lecture opens in the app's web page. */
@RunWith(RobolectricTestRunner::class)
class InsuranceLectureTest {
    @get:Rule val installed = AppTestSupport.Installed()

    @Test
    fun lectureLinkListsLecturesAndOpensOne() {
        // the link a home operation card or a push carries
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Router.route(host, 0, "cnp://insuranceLecture")
        val started = SignedInBackend.awaitStartedActivity(host)!!
        assertEquals(InsuranceLectureActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(InsuranceLectureActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.rv_home_lecture)
        assertTrue(AppTestSupport.await { (list.adapter?.itemCount ?: 0) > 4 })
        AppTestSupport.layOut(list)
        val titles = (0 until 4).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(ViewIds.act_lecture_title).text.toString()
        }
        assertEquals(listOf("Lecture 1", "Lecture 2", "Lecture 3", "Lecture 4"), titles)
        assertTrue(installed.backend.requestLog.contains("GET /v1/mma/connect/products/articles"))

        // a web lecture opens in the app's web page with its address and title
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = SignedInBackend.awaitStartedActivity(activity)!!
        assertTrue(page.getStringExtra("web.url")!!.endsWith("/files/agreement.html"))
        assertEquals("Lecture 1", page.getStringExtra("title"))
    }
}
