/*
 * Forwards a no-argument invoke to the settings screen's about click handler, usable as () ->
 * Unit.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 关于点击 function reference. */
class SettingsAboutConnectClickAction(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onAboutConnectClick()
}
