/*
 * Failure callback for submitting the user's identity information. It dismisses the loading
 * dialog, then chooses a dialog from the error type and code.
 */
package account.verification.fragment

import app.account.session.CommonDialogs
import app.network.response.ApiException
import com.soltalio.yflink.module.account.controller.userverification.UserInfoVerifyFragment
import app.ui.dialog.DialogHelper

class UserInfoErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: UserInfoVerifyFragment
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        dialog.dialog.dismiss()
        val context = fragment.context!!
        when {
            it is ApiException -> {
                // The listed silent codes show nothing. 200103 and 200422 show the info-error
                // dialog, and 200106 shows the phone-mismatch dialog. Every other API code, and
                // any throwable that is not an ApiException, falls through to the network error
                // dialog.
                when (it.code){
                    200009, 200010, 200016, 200026, 1891,1876 -> {
                        // no message for these codes
                    }
                    200414,1895,200415 -> {
                        // no message for these codes
                    }
                    200103,200422 -> {
                        CommonDialogs.showInfoErrorDialog(context).show()
                    }
                    200106 -> {
                        CommonDialogs.showPhoneMismatchDialog(context).show()
                    }
                    else -> {
                        CommonDialogs.showNetworkErrorDialog(context).show()
                    }
                }
            }
            else -> {
                CommonDialogs.showNetworkErrorDialog(context).show()
            }
        }
    }
}
