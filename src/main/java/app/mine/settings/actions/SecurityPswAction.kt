/*
 * Forwards a no-argument callback to the settings screen's security password click handler.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.SettingsActivity

class SecurityPswAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.onSecurityPswClick()
    }
}
