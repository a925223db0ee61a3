/*
 * Turns a failed EPS check into user feedback. It first dismisses the loading dialog, then picks a
 * dialog from the error type and the ApiException code.
 */
package app.account.login.eps.callbacks

import app.account.session.CommonDialogs
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment

internal class EpsCheckErrorHandler(
    private val dialogHelper: DialogHelper,
    private val fragment: EPSLoginFragment
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        dialogHelper.dialog.dismiss()
        val context = fragment.context!!
        // An error that is not an ApiException gets the network error dialog, and so does an
        // ApiException with no code.
        if (error !is ApiException) {
            CommonDialogs.showNetworkErrorDialog(context).show()
        } else {
            // Codes in the two listed sets show nothing here, and the loading dialog is already
            // gone by then.
            when (error.code) {
                null -> {
                    CommonDialogs.showNetworkErrorDialog(context).show()
                }

                in setOf(
                    200009,
                    200010,
                    200016,
                    200026,
                    1891,
                    1876
                ), in setOf(200414, 1895, 200415) -> {
                }

                // 200008 shows the account/password error dialog and 200104 the contact-us dialog.
                // Any other code, such as 200402, falls to else and gets the network error dialog.
                200008 -> {
                    CommonDialogs.showAccountPwdErrorDialog(fragment.context!!)
                        .show()
                }

                200104 -> {
                    CommonDialogs.showContactUsDialog(fragment.context!!)
                        .show()
                }

                else -> {
                    CommonDialogs.showNetworkErrorDialog(context).show()
                }
            }
        }
    }
}
