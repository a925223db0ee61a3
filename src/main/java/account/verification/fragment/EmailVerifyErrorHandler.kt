/*
 * Failure callback for email code verification. It first dismisses the loading dialog it was
 * given. It then picks what to show from the error: nothing, a specific tip, or a network error
 * dialog.
 */
package account.verification.fragment

import app.client.core.module.account.R
import app.account.session.CommonDialogs
import app.network.response.ApiException
import com.soltalio.yflink.module.account.controller.userverification.UserEmailVerifyFragment
import app.ui.dialog.DialogHelper

class EmailVerifyErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: UserEmailVerifyFragment
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        dialog.dialog.dismiss()
        val context = fragment.context!!
        // Two groups of API codes show nothing at all. 200403 shows the code-expired tip and
        // 200400 shows the wrong-code tip. Any other API code, and any throwable that is not an
        // ApiException, shows the network error dialog.
        when {
            it is ApiException -> {
                when (it.code){
                    200009, 200010, 200016, 200026, 1891,1876 -> {
                        // no message for these codes
                    }
                    200414,1895,200415 -> {
                        // no message for these codes
                    }
                    200403 -> {
                        CommonDialogs.showErrorTips(context, fragment.getString(R.string.resources_text_verification_code_expired)).show()
                    }
                    200400 -> {
                        CommonDialogs.showErrorTips(context, fragment.getString(R.string.resources_text_verification_code_error)).show()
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
