/*
 * A file-private no-argument callback that forwards invoke to the settings screen's language click
 * handler.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 语言点击 function reference. */
private class SettingsLanguageClickRef(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onLanguageClick()
}
