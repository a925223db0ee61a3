/*
 * A file-private no-argument callback that forwards invoke to the settings screen's
 * direct-promotion click handler.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 直推权益点击 function reference. */
private class SettingsDirectPromotionRightClickRef(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onDirectPromotionRightClick()
}
