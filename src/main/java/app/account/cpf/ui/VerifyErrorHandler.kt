/*
 * Error callback for the SMS code request. It closes the dialog, then reports the error by kind.
 * Non-API errors, a null code and any unlisted code show a network error toast. Two groups of
 * codes show nothing, and 200402 shows the invalid phone dialog.
 */
package app.account.cpf.ui

import app.account.session.CommonDialogs
import app.divider.AppToast
import app.network.response.ApiException
import app.resources.drawable3.StringResourceIds
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfPhoneVerificationFragment

internal class VerifyErrorHandler(private val dialog: DialogHelper, private val fragment: CpfPhoneVerificationFragment) : (Throwable) -> Unit {

    override fun invoke(errorParam: Throwable) {
        dialog.dialog.dismiss()
        // fragment.context!! throws if the fragment has been detached before the error arrives.
        val context = fragment.context!!
        if (errorParam !is ApiException) {
            AppToast.makeError(context, context.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
            return
        }
        val errorCode = errorParam.code
        if (errorCode == null) {
            AppToast.makeError(context, context.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
            return
        }
        // These codes show nothing here
        if (errorCode == 200009 || errorCode == 200010 || errorCode == 200016
            || errorCode == 200026 || errorCode == 1891 || errorCode == 1876) {
            return
        }
        // These silent codes are the same two groups that CpfHolderErrorDialogHandler ignores.
        if (errorCode == 200414 || errorCode == 1895 || errorCode == 200415) {
            return
        }
        // Example: 200402 opens the invalid phone dialog, while 200103 only gets the toast here,
        // although the holder error handler gives that code its own dialog.
        if (errorCode == 200402) {
            CommonDialogs.showPhoneInvalidDialog(fragment.context!!).show()
        } else {
            AppToast.makeError(context, context.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
        }
    }
}
