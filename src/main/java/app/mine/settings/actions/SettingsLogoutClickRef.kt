/*
 * A file-private no-argument callback that forwards invoke to the settings screen's logout click
 * handler.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 退出登录点击 function reference. */
private class SettingsLogoutClickRef(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onLogoutClick()
}
