/*
 * Maps a failed CPF user check to a dialog after closing the progress dialog. Non-API errors and
 * API errors without a code get the network error dialog. A fixed set of codes ends with no
 * dialog, and three code groups open their own dialogs. Any other code gets the network error
 * dialog unless it is one of three codes that are accepted silently.
 */
package k.r.b.e.a.i.verification.cpf

import app.account.session.CommonDialogs
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.userverification.cpf.CpfUserInfoVerifyFragment

class CpfErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: CpfUserInfoVerifyFragment
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        val context = fragment.context!!
        if (error is ApiException) {
            val errorCode = error.code
            if (errorCode == null) {
                CommonDialogs.showNetworkErrorDialog(context).show()
            } else {
                // No dialog is shown for these codes
                if (errorCode in listOf(200009, 200010, 200016, 200026, 1891, 1876)) {
                    return
                }
                var handled = false
                when (errorCode) {
                    200103, 200422 -> {
                        CommonDialogs.showMpfNoMobileDialog(fragment.context!!).show()
                        handled = true
                    }
                    200106 -> {
                        CommonDialogs.showNoMatchDialog(fragment.context!!).show()
                        handled = true
                    }
                    200107 -> {
                        CommonDialogs.showPhoneInvalidDialog(fragment.context!!).show()
                        handled = true
                    }
                }
                // handled only covers the when branches, so the silent codes 200414, 1895 and
                // 200415 are excluded here instead. For example, 1895 shows nothing, while 999
                // shows the network error dialog.
                if (!handled && errorCode !in listOf(200414, 1895, 200415)) {
                    CommonDialogs.showNetworkErrorDialog(context).show()
                }
            }
        } else {
            CommonDialogs.showNetworkErrorDialog(context).show()
        }
    }
}
