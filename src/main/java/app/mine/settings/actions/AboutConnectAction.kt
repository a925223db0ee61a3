/*
 * Forwards a no-argument callback to the about screen's downloadOssFile call.
 */
package app.mine.settings.actions

import com.soltalio.yflink.module.mine.controller.settings.AboutConnectActivity

class AboutConnectAction(private val activity: AboutConnectActivity) : () -> Unit {
    override fun invoke() {
        activity.downloadOssFile()
    }
}
