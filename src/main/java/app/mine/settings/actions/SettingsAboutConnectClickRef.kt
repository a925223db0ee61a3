/*
 * A file-private no-argument callback that forwards invoke to the settings screen's about click
 * handler.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 关于 Connect 点击 function reference. */
private class SettingsAboutConnectClickRef(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onAboutConnectClick()
}
