/*
 * A file-private no-argument callback that forwards invoke to the settings screen's region click
 * handler.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 选择地区点击 function reference. */
private class SettingsRegionClickRef(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onRegionClick()
}
