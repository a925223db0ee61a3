/*
 * Forwards a no-argument invoke to the settings screen's clear-cache click handler, usable as ()
 * -> Unit.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 清理缓存点击 function reference. */
class SettingsClearCacheClickAction(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onClearCacheClick()
}
