/*
 * Handles failure of the SMS code request itself and uses a neutral AppToast for generic failures
 * instead of a dialog. After the DialogHelper's dialog is closed, a non-ApiException, a null code
 * or any unlisted code shows the network-exception-and-retry toast. 200402 shows the phone-invalid
 * dialog, and nine listed codes count as handled with no message.
 */
package account.linkcompany.life.verification

import app.divider.AppToast
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.life.InsuredPhoneVerificationFragment
import common.R
import app.account.session.CommonDialogs

/**
 * 发送被保人验证码失败时的错误处理
 */
class InsuredPhoneNetworkErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: InsuredPhoneVerificationFragment
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        val context = fragment.context!!
        when {
            error is ApiException -> {
                val code = error.code
                if (code == null) {
                    AppToast.makeNeutral(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()
                } else {
                    // handled is true for 200402 and for the silent codes, so 200414 yields no
                    // toast, while 500 yields false and reaches the toast below.
                    val handled = when (code) {
                        200402 -> {
                            CommonDialogs.showPhoneInvalidDialog(fragment.context!!).show()
                            true
                        }
                        // 这些返回码在这里不做任何提示
                        200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415 -> true
                        else -> false
                    }
                    if (!handled) {
                        AppToast.makeNeutral(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()
                    }
                }
            }
            else -> {
                AppToast.makeNeutral(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()
            }
        }
    }
}
