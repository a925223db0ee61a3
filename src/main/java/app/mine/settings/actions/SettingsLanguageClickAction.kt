/*
 * Forwards a no-argument invoke to the settings screen's language click handler, usable as () ->
 * Unit.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 切换语言点击 function reference. */
class SettingsLanguageClickAction(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onLanguageClick()
}
