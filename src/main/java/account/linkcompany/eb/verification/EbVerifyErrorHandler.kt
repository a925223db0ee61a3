/*
 * Handles a failed SMS code request. The dialog is always dismissed first, and then the throwable
 * decides what the user sees. A non-API error, an API error without a code and any unlisted code
 * all show the same neutral network-retry toast. A fixed set of codes shows nothing, and 200402
 * opens the phone-invalid dialog instead.
 */
package account.linkcompany.eb.verification

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbPhoneVerificationFragment

import app.ui.dialog.DialogHelper

import app.main.module.business.resources.R
import app.account.session.CommonDialogs
import app.network.response.ApiException

import app.divider.AppToast

/**
 * 发送验证码失败：按错误码提示网络异常或弹出对话框.
 */
class EbVerifyErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: EbPhoneVerificationFragment,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        dialog.dialog.dismiss()
        // context!! throws when the fragment is detached, after the dialog has been dismissed and
        // before any message is shown.
        val context = fragment.context!!
        with(fragment) {
            if (throwable !is ApiException) {
                AppToast.makeNeutral(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()
            } else {
                val code = throwable.code
                when {
                    code == null -> {
                        AppToast.makeNeutral(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()
                    }

                    // These nine codes end silently once the dialog is closed. Adding a code to
                    // this list stops the toast for it.
                    code == 200009 || code == 200010 || code == 200016 || code == 200026 ||
                            code == 1891 || code == 1876 ||
                            code == 200414 || code == 1895 || code == 200415 -> {
                        // 这些错误码不在此处提示
                    }

                    // For example, code 200402 shows only the phone-invalid dialog and no toast.
                    code == 200402 -> CommonDialogs.showPhoneInvalidDialog(fragment.context!!).show()
                    else -> AppToast.makeNeutral(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()
                }
            }
        }
    }
}
