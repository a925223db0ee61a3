/*
 * Runs MainActivity, delivers a notification-click broadcast straight to
 * PushNotificationClickReceiver, and collects every activity started afterwards. The test passes
 * only if PushTransparentActivity is the single activity started.
 */
package app.lifecycle

import android.content.Intent
import app.home.AppTestSupport
import com.soltalio.yflink.controller.MainActivity
import com.soltalio.yflink.module.middleware.push.component.PushNotificationClickReceiver
import com.soltalio.yflink.module.middleware.push.controller.PushTransparentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The tracker knows the main screen runs, so a notification tap opens only the push page over it. */
@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    @Test
    fun notificationTapWhileTheMainScreenRunsOpensOnlyThePushPage() {
        val app = RuntimeEnvironment.getApplication()
        // MainActivity is set up before the broadcast, so the main screen is already running when
        // the tap arrives.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val tap = Intent("com.soltalio.yflink.module.middleware.push.action.notification.CLICK")
                .putExtra("custom_info", """{"type":"1","content":{"page":"0","param":{"url":"https://news.example.test/n/1"}}}""")
            PushNotificationClickReceiver().onReceive(app, tap)
            val started = mutableListOf<String>()
            AppTestSupport.await {
                // generateSequence drains Robolectric's queue of started intents until it returns
                // null, so a second start would also be recorded.
                generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it.component!!.className }
                started.isNotEmpty()
            }
            // Comparing against a one-element list fails if MainActivity or any other activity was
            // started as well.
            assertEquals(listOf(PushTransparentActivity::class.java.name), started)
        } finally {
            // The activity is destroyed even when the assertion fails.
            main.destroy()
        }
    }
}
