/*
 * Turns a failed pre-client check into at most one dialog after closing the progress dialog, using
 * the same silent codes and fallbacks as the CPF handler.
 */
package k.r.b.e.a.i.verification.preclient

import app.account.session.CommonDialogs
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.userverification.preclient.PreClientUserInfoVerifyFragment

class PreClientErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: PreClientUserInfoVerifyFragment
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        val context = fragment.context!!

        if (error !is ApiException) { CommonDialogs.showNetworkErrorDialog(context).show(); return }
        val errorCode = error.code
        if (errorCode == null) { CommonDialogs.showNetworkErrorDialog(context).show(); return }

        // No dialog is shown for these codes
        if (errorCode in listOf(200009, 200010, 200016, 200026, 1891, 1876)) return

        var handled = false
        when (errorCode) {
            200103, 200422 -> { CommonDialogs.showMpfNoMobileDialog(fragment.context!!).show(); handled = true }
            200106 -> { CommonDialogs.showNoMatchDialog(fragment.context!!).show(); handled = true }
            in listOf(200414, 1895, 200415) -> handled = true
        }
        if (!handled) CommonDialogs.showNetworkErrorDialog(context).show()
    }
}
