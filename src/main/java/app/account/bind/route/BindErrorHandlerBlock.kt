/*
 * Handles a failed SMS-code request on the bind verification page: non-API errors and unlisted API
 * codes get a retry toast, code 200402 gets the phone-invalid dialog, and the listed codes show
 * nothing.
 */
package app.account.bind.route

import app.common.R
import app.account.session.CommonDialogs
import app.divider.AppToast
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity

class BindErrorHandlerBlock(
    private val dialog: DialogHelper,
    private val activity: BindVerificationCodeActivity,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Dismissed before any branch, so the dialog also closes for the codes that end silently.
        dialog.dialog.dismiss()
        val context = activity
        if (error !is ApiException) {
            AppToast.makeNeutral(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()
            return
        }
        when (error.code) {
            200009, 200010, 200016, 200026, 1891, 1876,
            200414, 1895, 200415 -> return
            200402 -> {
                CommonDialogs.showPhoneInvalidDialog(context).show()
            }
            else -> {
                AppToast.makeNeutral(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()
            }
        }
    }
}
