/*
 * Forwards a no-argument invoke to the settings screen's region click handler, usable as () ->
 * Unit.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 切换地区点击 function reference. */
class SettingsRegionClickAction(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onRegionClick()
}
