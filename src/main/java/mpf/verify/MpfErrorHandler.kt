/*
 * Handles a failed MPF verification by closing the given dialog and mapping the ApiException code
 * to a dialog. Two groups of codes show nothing, four codes get specific dialogs, and any other
 * code, a missing code or a non-API error shows the network error dialog.
 */
package mpf.verify

import app.account.session.CommonDialogs
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.userverification.mpf.MpfUserInfoVerifyFragment

class MpfErrorHandler(val dialog: DialogHelper, val fragment: MpfUserInfoVerifyFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        val context = fragment.context!!
        if (error is ApiException) {
            val code = error.code
            if (code != null) {
                // Codes in these two lists stop here; the dialog is closed and nothing else is
                // shown.
                if (code in listOf(200009, 200010, 200016,
                        200026, 1891, 1876)) {
                    // ignored
                } else if (code in listOf(200414, 1895, 200415)) {
                    // ignored
                } else {
                    // For example, 200103 or 200422 shows the info error dialog, 200106 the phone
                    // mismatch dialog, 200107 the MPF no-mobile dialog, and an unlisted code the
                    // network error dialog.
                    when (code) {
                        200103, 200422 -> CommonDialogs.showInfoErrorDialog(fragment.context!!).show()
                        200106 -> CommonDialogs.showPhoneMismatchDialog(fragment.context!!).show()
                        200107 -> CommonDialogs.showMpfNoMobileDialog(fragment.context!!).show()
                        else -> CommonDialogs.showNetworkErrorDialog(context).show()
                    }
                }
            } else {
                // An ApiException without a code gets the same generic dialog as any other
                // failure.
                CommonDialogs.showNetworkErrorDialog(context).show()
            }
        } else {
            CommonDialogs.showNetworkErrorDialog(context).show()
        }
    }
}
