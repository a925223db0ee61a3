/*
 * Handles a failed Eb verification by closing the given dialog and then choosing what to show from
 * the ApiException code. Two groups of codes show nothing, a few codes map to specific dialogs,
 * and every other case shows the network error dialog, including codeless or non-API errors.
 */
package eb.verify

import app.account.session.CommonDialogs
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.userverification.eb.EbUserInfoVerifyFragment

class EbErrorHandler(val dialog: DialogHelper, val fragment: EbUserInfoVerifyFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        val context = fragment.context!!
        if (error is ApiException) {
            val code = error.code
            if (code != null) {
                // A code in either list ends here with the dialog closed and no message shown.
                if (code in listOf(200009, 200010, 200016,
                        200026, 1891, 1876)) {
                    // ignored
                } else if (code in listOf(200414, 1895, 200415)) {
                    // ignored
                } else {
                    // For example, 200106 shows the phone mismatch dialog, 200103 or 200422 the
                    // not-match dialog, and an unlisted code such as 500 the network error dialog.
                    when (code) {
                        200106 -> CommonDialogs.showPhoneMismatchDialog(fragment.context!!).show()
                        200103, 200422 -> CommonDialogs.showNotMatchDialog(fragment.context!!).show()
                        else -> CommonDialogs.showNetworkErrorDialog(context).show()
                    }
                }
            } else {
                CommonDialogs.showNetworkErrorDialog(context).show()
            }
        } else {
            CommonDialogs.showNetworkErrorDialog(context).show()
        }
    }
}
