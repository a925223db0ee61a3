/*
 * Handles a successful report on the about screen by closing its loading dialog and then showing a
 * secondary-style success toast.
 */
package app.mine.settings.actions

import app.divider.AppToast
import app.mine.payment.ResourceIds
import com.soltalio.yflink.module.mine.controller.settings.AboutConnectActivity

class AboutConnectReportSuccessAction(private val activity: AboutConnectActivity) : () -> Unit {
    override fun invoke() {
        activity.loadingDialog.dialog.dismiss()
        AppToast.makeSecondary(activity, activity.getString(ResourceIds.resources_text_reported_success)).show()
    }
}
