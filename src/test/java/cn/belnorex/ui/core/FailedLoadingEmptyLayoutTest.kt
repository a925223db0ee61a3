/*
 * Puts a FailedLoadingEmptyLayout in an activity, shows its failed state and binds a counter to
 * its reload view. It taps that view only after the guard time that follows binding has passed.
 * One tap must run the reload exactly once and hide the failed state.
 */
package cn.belnorex.ui.core

import android.app.Activity
import android.os.Looper
import android.view.View
import app.ui.status.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The failed page's retry runs the reload and the failed page goes away. */
@RunWith(RobolectricTestRunner::class)
class FailedLoadingEmptyLayoutTest {
    @Test
    fun retryOnTheFailedPageReloads() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = FailedLoadingEmptyLayout(activity)
        activity.setContentView(layout)
        var reloads = 0
        layout.bindReloadButton(ViewIds.failed_or_empty_layout_failed_reload_view) { reloads++ }
        layout.showFailed()
        assertTrue(layout.isFailedShown)

        // Taps within a second of binding are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        layout.failedView.findViewById<View>(ViewIds.failed_or_empty_layout_failed_reload_view).performClick()
        // Gives the click's follow-up work on the main thread time to run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        assertEquals(1, reloads)
        assertFalse(layout.isFailedShown)
    }
}
