/*
 * Turns a failure from the policy-holder info step into at most one message, after first closing
 * the DialogHelper's dialog. A non-ApiException, or an ApiException with a null code, gets the
 * network error dialog. Nine listed codes show nothing. 200103, 200600 and 200106 each get their
 * own dialog. Every other code falls back to the network error dialog.
 */
package account.linkcompany.eb.verification

import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbHolderInfoFragment
import app.account.session.CommonDialogs

/**
 * 用于关联账号中的投保人信息的错误返回码处理
 */
class EbHolderInfoErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: EbHolderInfoFragment
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        val context = fragment.context!!
        when {
            error is ApiException -> {
                val code = error.code
                if (code == null) {
                    CommonDialogs.showNetworkErrorDialog(context).show()
                } else {
                    // 以下两组返回码在这里不做任何提示
                    if (code != 200009 && code != 200010 && code != 200016 && code != 200026 && code != 1891 && code != 1876) {
                        // This is the second silent group, which together with the check above
                        // makes nine silent codes; for example 200414 passes the first test but
                        // fails this one, so nothing is shown.
                        if (code != 200414 && code != 1895 && code != 200415) {
                            val handled = when (code) {
                                200103 -> {
                                    CommonDialogs.showAccountRegisteredDialog(fragment.context!!).show()
                                    true
                                }
                                200600 -> {
                                    CommonDialogs.showInfoErrorDialog(fragment.context!!).show()
                                    true
                                }
                                200106 -> {
                                    CommonDialogs.showPhoneMismatchDialog(fragment.context!!).show()
                                    true
                                }
                                else -> false
                            }
                            // Any code not matched above, e.g. 500, lands here and gets the
                            // generic network error dialog.
                            if (!handled) {
                                CommonDialogs.showNetworkErrorDialog(context).show()
                            }
                        }
                    }
                }
            }
            else -> {
                CommonDialogs.showNetworkErrorDialog(context).show()
            }
        }
    }
}
