package app.ui

import androidx.viewpager.widget.ViewPager
import com.soltalio.yflink.R
import com.soltalio.yflink.controller.GuideActivity

/**
 * Moves the guide's page indicator: the shown page gets the long dark pill, the others short light
 * dots.
 */
class GuidePageChangeListener(private val activity: GuideActivity) : ViewPager.SimpleOnPageChangeListener() {

    private var current = 0

    override fun onPageSelected(position: Int) {
        if (position == current) return
        activity.updateIndicatorWidth(current, 5f, R.color.resources_color_e5)
        activity.updateIndicatorWidth(position, 16f, R.color.resources_color_052f6d)
        current = position
    }
}
