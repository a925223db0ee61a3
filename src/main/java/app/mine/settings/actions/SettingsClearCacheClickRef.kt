/*
 * A file-private no-argument callback that forwards invoke to the settings screen's clear-cache
 * click handler.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 清理缓存点击 function reference. */
private class SettingsClearCacheClickRef(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onClearCacheClick()
}
