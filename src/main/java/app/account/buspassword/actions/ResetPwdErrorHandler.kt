/*
 * Error callback for a password reset. It dismisses the dialog, then chooses feedback from the
 * error. Non-API errors, and API errors with a null or unlisted code, show the network error
 * dialog. Listed codes show nothing, the account password error dialog, a verification-code
 * message, or a tips dialog.
 */
package app.account.buspassword.actions

import app.account.session.CommonDialogs
import app.network.response.ApiException
import app.resources.drawable2.StringResources
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdReSetFragment

/**
 * 重置密码错误处理
 * 参数: dialog (DialogHelper), fragment (BusPwdReSetFragment)
 */
internal class ResetPwdErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: BusPwdReSetFragment
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        // The fragment must be attached, because context!! throws otherwise.
        val context = fragment.context!!
        if (error !is ApiException) {
            CommonDialogs.showNetworkErrorDialog(context).show()
            return
        }
        // A null code falls through the elvis to handled = false and shows the network error
        // dialog. For example, code 200106 shows only the account password error dialog.
        val handled = error.code?.let { errorCode ->
            when (errorCode) {
                // 这些错误码不弹出提示
                200009, 200010, 200016, 200026,
                1891, 1876, 200414, 1895, 200415 -> true
                200106 -> {
                    CommonDialogs.showAccountPwdErrorDialog(context).show()
                    true
                }
                200400 -> {
                    val message = fragment.getString(StringResources.resources_text_verification_code_error)
                    CommonDialogs.showErrorTips(context, message).show()
                    true
                }
                200403 -> {
                    val message = fragment.getString(StringResources.resources_text_verification_code_expired)
                    CommonDialogs.showErrorTips(context, message).show()
                    true
                }
                // Both codes offer ResendCodeAction in the tips dialog, which returns the fragment
                // to its first step.
                200420, 200421 -> {
                    CommonDialogs.showTipsWithCallback(context, ResendCodeAction(fragment)).show()
                    true
                }
                else -> false
            }
        } ?: false
        if (!handled) {
            CommonDialogs.showNetworkErrorDialog(context).show()
        }
    }
}
