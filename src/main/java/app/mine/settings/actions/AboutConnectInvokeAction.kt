/*
 * Adapts the about screen into a no-argument callback that opens its online terms.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.AboutConnectActivity

private class AboutConnectInvokeAction(private val activity: AboutConnectActivity) : () -> Unit {
    override fun invoke() = activity.openOnlineTerms()
}
