/*
 * Maps a failure during insured-phone verification to at most one message, after closing the
 * DialogHelper's dialog. A non-ApiException, or an ApiException with a null code, shows the
 * network error dialog. Nine listed codes show nothing. 200103 and 200106 show the insured-info
 * and phone-mismatch dialogs. 200400 and 200403 show error tips built from the
 * verification-code-error and verification-code-expired strings. Any other code falls back to the
 * network error dialog.
 */
package account.linkcompany.life.verification

import account.R
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.life.InsuredPhoneVerificationFragment
import app.account.session.CommonDialogs

/**
 * Life关联时候被保人的错误返回码处理
 */
class InsuredPhoneErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: InsuredPhoneVerificationFragment
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // The dialog is closed before anything else, so it goes away even for the silent codes.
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
                        // This is the second silent group: a code such as 1895 passes the first
                        // check, fails this one and shows nothing.
                        if (code != 200414 && code != 1895 && code != 200415) {
                            val handled = when (code) {
                                // Unlike the EB handler, 200103 here shows the insured-info error
                                // dialog rather than the account-registered one.
                                200103 -> {
                                    CommonDialogs.showInsuredInfoErrorDialog(fragment.context!!).show()
                                    true
                                }
                                200106 -> {
                                    CommonDialogs.showPhoneMismatchDialog(fragment.context!!).show()
                                    true
                                }
                                200400 -> {
                                    CommonDialogs.showErrorTips(
                                        fragment.context!!,
                                        fragment.getString(R.string.resources_text_verification_code_error)
                                    ).show()
                                    true
                                }
                                200403 -> {
                                    CommonDialogs.showErrorTips(
                                        fragment.context!!,
                                        fragment.getString(R.string.resources_text_verification_code_expired)
                                    ).show()
                                    true
                                }
                                else -> false
                            }
                            // Reached for codes outside the four cases, e.g. 200600, which the EB
                            // handler handles but this one does not.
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
