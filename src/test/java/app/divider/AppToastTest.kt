/*
 * Shows an error toast from AppToast on a set-up activity and reads the latest toast back through
 * Robolectric's toast shadow. It then checks three things: the text on its RoundTextView, the
 * background colour held by that view's delegate against the error colour resource, and TOP
 * gravity.
 */
package app.divider

import android.app.Activity
import androidx.appcompat.R
import cn.belnorex.ui.core.roundview.RoundTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** An error toast shows its text at the top of the screen, over the error colour. */
@RunWith(RobolectricTestRunner::class)
class AppToastTest {
    @Test
    fun errorToastShowsItsTextOnTheErrorColour() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The AppCompat light theme is set before the toast is made, so the toast's view is
        // inflated under it.
        activity.setTheme(R.style.Theme_AppCompat_Light)

        AppToast.makeError(activity, "Network is unavailable").show()

        val toast = ShadowToast.getLatestToast()
        val view = toast.view as RoundTextView
        assertEquals("Network is unavailable", view.text.toString())
        assertEquals(activity.getColor(cn.belnorex.ui.core.R.color.resources_color_status_error), view.delegate.backgroundColor)
        assertEquals(android.view.Gravity.TOP, toast.gravity)
    }
}
