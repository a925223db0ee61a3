/*
 * Error callback for a holder info request. It closes the progress dialog, then picks a dialog
 * from the error type and the ApiException code. Non-API errors, a null code and any unlisted code
 * get the network error dialog, two groups of codes show nothing, and three codes get their own
 * dialogs.
 */
package app.account.cpf.ui

import app.account.session.CommonDialogs
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfHolderInfoFragment

internal class CpfHolderErrorDialogHandler(private val dialog: DialogHelper,private val fragment: CpfHolderInfoFragment) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        dialog.dialog.dismiss()
        // fragment.context!! throws if the fragment is detached by the time the error arrives.
        val context = fragment.context!!
        if (e !is ApiException) {
            CommonDialogs.showNetworkErrorDialog(context).show()
            return
        }
        val errorCode = e.code
        if (errorCode == null) {
            CommonDialogs.showNetworkErrorDialog(context).show()
            return
        }
        // These codes show nothing here
        if (errorCode == 200009 || errorCode == 200010 || errorCode == 200016
            || errorCode == 200026 || errorCode == 1891 || errorCode == 1876) {
            return
        }
        // A second group of codes that also end with no dialog here.
        if (errorCode == 200414 || errorCode == 1895 || errorCode == 200415) {
            return
        }
        // Example: 200106 shows the phone mismatch dialog, while an unlisted code such as 123
        // falls through to the network error dialog.
        if (errorCode == 200103) {
            CommonDialogs.showInfoErrorDialog(fragment.context!!).show()
        } else if (errorCode == 200106) {
            CommonDialogs.showPhoneMismatchDialog(fragment.context!!).show()
        } else if (errorCode == 200107) {
            CommonDialogs.showMpfNoMobileDialog(fragment.context!!).show()
        } else {
            CommonDialogs.showNetworkErrorDialog(context).show()
        }
    }
}
