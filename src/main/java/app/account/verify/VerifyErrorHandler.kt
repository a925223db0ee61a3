/*
 * Error callback for checking a code. It dismisses the dialog and maps the failure to feedback.
 * Non-ApiException failures, a null code and unlisted codes show the network error dialog. Code
 * 200400 shows an error tip with the code-error text, and 200403 shows one with the code-expired
 * text. The other listed codes show nothing.
 */
package app.account.verify

import app.account.session.CommonDialogs
import app.network.response.ApiException
import app.resources.drawable2.StringResources
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity

class VerifyErrorHandler(val dialog: DialogHelper, val activity: VerificationCodeActivity) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        // Dismissal comes first, so the helper's dialog is closed on every path, even those that
        // show nothing.
        dialog.dialog.dismiss()

        if (t !is ApiException) {
            showNetworkError()
        } else if (t.code == null) {
            showNetworkError()
        } else if (t.code == 200009 || t.code == 200010 || t.code == 200016
                || t.code == 200026 || t.code == 1891 || t.code == 1876) {
            // no message for these codes
        } else if (t.code == 200414 || t.code == 1895 || t.code == 200415) {
        } else if (t.code == 200400) {
            CommonDialogs.showErrorTips(activity, activity.getString(StringResources.resources_text_verification_code_error)).show()
        } else if (t.code == 200403) {
            CommonDialogs.showErrorTips(activity, activity.getString(StringResources.resources_text_verification_code_expired)).show()
        } else {
            showNetworkError()
        }

    }

    private fun showNetworkError() {
        CommonDialogs.showNetworkErrorDialog(activity).show()
    }

}
