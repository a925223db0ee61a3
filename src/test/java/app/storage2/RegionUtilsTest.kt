/*
 * Drives the settings screen the way a finger would, starting from the fresh install that setUp
 * gives each test. It lays the window out at phone size, finds the region row by its shown text
 * and taps it, then finds Macau in the dialog that opens and taps that. The region name is read
 * before and after, and the settings screen must be finishing once the pick is made.
 */
package app.storage2

import android.view.View
import app.home.AppTestSupport
import com.soltalio.yflink.R
import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Picking Macau in the settings' region dialog switches the region the app's links follow. */
@RunWith(RobolectricTestRunner::class)
class RegionUtilsTest {
    @Before
    fun setUp() = AppTestSupport.freshInstall()

    @Test
    fun pickingMacaoInSettingsSwitchesTheRegion() {
        assertEquals("Hong-Kong", RegionUtils.getRegionName())
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        click(settings.window.decorView, settings.getString(R.string.resources_text_product_region))
        click(ShadowDialog.getLatestDialog().window!!.decorView, settings.getString(R.string.resources_text_macao))

        assertEquals("Macau", RegionUtils.getRegionName())
        assertTrue(settings.isFinishing)
    }

    /** Taps the shown [text] where a finger would. */
    private fun click(root: View, text: String) {
        var view: View? = null
        // Views only get bounds a touch can hit after measure and layout, so each poll lays the
        // tree out again before searching; the block returns true once the text is found.
        AppTestSupport.await { layOutAsAPhone(root); view = AppTestSupport.viewWithText(root, text); view != null }
        AppTestSupport.touch(root, view!!)
    }

    private fun layOutAsAPhone(root: View) {
        // Exactly 1080 by 1920 pixels, so every view gets real bounds for the touch to land in.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }
}
