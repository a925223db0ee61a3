/*
 * Error callback for the MPF holder-info request. It always closes the loading dialog first and
 * then maps the failure to a dialog or to nothing. Non-API exceptions, API errors without a code,
 * and unlisted codes all get the network error dialog. Two sets of codes stay silent. Codes
 * 200103, 200106 and 200107 each get their own dialog.
 */
package k.r.b.e.a.i.h0.mpfverify

import app.account.session.CommonDialogs
import app.network.response.ApiException
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.MpfHolderInfoFragment
import app.ui.dialog.DialogHelper

class MpfHolderInfoErrorHandler(
    private val loadingDialog: DialogHelper,
    private val fragment: MpfHolderInfoFragment
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        loadingDialog.dialog.dismiss()
        val context = fragment.context!!
        // Anything that is not an ApiException, such as an I/O error, is treated as a network
        // failure.
        if (throwable !is ApiException) {
            CommonDialogs.showNetworkErrorDialog(context).show()
            return
        }
        val code = throwable.code
        if (code == null) {
            CommonDialogs.showNetworkErrorDialog(context).show()
            return
        }
        // No dialog is shown for these codes
        if (code in listOf(200009, 200010, 200016, 200026, 1891, 1876)) {
            return
        }
        // A second group of codes for which, like the first, no dialog is shown.
        if (code in listOf(200414, 1895, 200415)) {
            return
        }
        // Example: code 200106 opens the phone-mismatch dialog. Code 500 matches no branch and
        // falls through to the network error dialog.
        if (code == 200103) {
            CommonDialogs.showInfoErrorDialog(fragment.context!!).show()
        } else if (code == 200106) {
            CommonDialogs.showPhoneMismatchDialog(fragment.context!!).show()
        } else if (code == 200107) {
            CommonDialogs.showMpfNoMobileDialog(fragment.context!!).show()
        } else {
            CommonDialogs.showNetworkErrorDialog(context).show()
        }
    }
}
