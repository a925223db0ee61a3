/*
 * Forwards a no-argument invoke to the settings screen's direct-promotion click handler, usable
 * wherever () -> Unit is expected.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 直推权益点击 function reference. */
class SettingsDirectPromotionClickAction(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onDirectPromotionRightClick()
}
