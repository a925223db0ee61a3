/*
 * Hosts a FineLine at a fixed 100 by 100 size and checks that changing its orientation, and then
 * its line width, each causes an invalidate. The shadow's invalidated flag is cleared before each
 * change and the looper is idled after it. Each assertion therefore sees only the redraw caused by
 * that one change, not the first layout or the step before.
 */
package cn.belnorex.ui.core

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A line of fixed size is redrawn when its orientation or width changes. */
@RunWith(RobolectricTestRunner::class)
class FineLineTest {
    @Test
    fun aFixedSizeLineIsRedrawnWhenItsOrientationOrWidthChanges() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val line = FineLine(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(line, ViewGroup.LayoutParams(100, 100)) })
        shadowOf(Looper.getMainLooper()).idle()

        shadowOf(line).clearWasInvalidated()
        line.setOrientation(LinearLayout.HORIZONTAL)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(line).wasInvalidated())

        shadowOf(line).clearWasInvalidated()
        line.setLineWidth(5)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(line).wasInvalidated())
    }
}
