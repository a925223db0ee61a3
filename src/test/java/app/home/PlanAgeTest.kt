/*
 * Starts MainActivity through its route, waits for the home feed's list to fill, and passes once a
 * row shows the text "Issue age: 0-65".
 */
package app.home

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.soltalio.yflink.R
import com.soltalio.yflink.controller.MainActivity
import com.soltalio.yflink.module.account.controller.LinkCompanyScreens
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The plan rows of the home feed show each plan's age (the stand-in's plans are for ages 0-65). */
@RunWith(RobolectricTestRunner::class)
class PlanAgeTest {
    @get:Rule val installed = AppTestSupport.Installed()

    @Test
    fun planRowsOfTheHomeFeedShowTheAge() {
        // The route wraps an empty Bundle into the launch intent, and setup() takes the activity
        // through create, start and resume before the feed is read.
        val main = Robolectric.buildActivity(MainActivity::class.java, LinkCompanyScreens.route("/soltalio/MainActivity", Bundle())).setup()
        val rows = main.get().findViewById<RecyclerView>(R.id.rv_home_tab)
        assertTrue(AppTestSupport.await {
            // Scrolling to the last item lets later plan rows be laid out and read; with no
            // adapter or zero items takeIf gives null and nothing scrolls.
            rows.adapter?.itemCount?.takeIf { it > 0 }?.let { rows.scrollToPosition(it - 1) }
            AppTestSupport.layOut(rows)
            AppTestSupport.texts(rows).contains("Issue age: 0-65")
        })
        main.pause().stop().destroy()
    }
}
