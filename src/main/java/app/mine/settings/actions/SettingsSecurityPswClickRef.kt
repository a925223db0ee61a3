/*
 * Forwards a no-argument invoke to the settings screen's security-password click handler, usable
 * as () -> Unit.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

/** 安全密码点击 function reference. */
class SettingsSecurityPswClickRef(private val receiver: SettingsActivity) : () -> Unit {
    override fun invoke() = receiver.onSecurityPswClick()
}
