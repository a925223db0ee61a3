/*
 * Handles a failed report on the about screen: it closes the activity's loading dialog, then shows
 * an error toast. The Throwable itself is never inspected.
 */
package app.mine.settings.actions

import app.divider.AppToast
import app.mine.payment.ResourceIds
import com.soltalio.yflink.module.mine.controller.settings.AboutConnectActivity

class AboutConnectReportErrorAction(private val activity: AboutConnectActivity) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        activity.loadingDialog.dialog.dismiss()
        AppToast.makeError(activity, activity.getString(ResourceIds.resources_text_reported_failed)).show()
    }
}
