/*
 * Handles a failed code-send step by dismissing the dialog and passing the throwable to
 * FeederBindHelper.showBindError.
 */
package account.linkcompany.eb.verification

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbPhoneVerificationFragment

import app.ui.dialog.DialogHelper

import app.account.bind.FeederBindHelper

/**
 * 关闭对话框，并通过 [FeederBindHelper.showBindError] 提示错误.
 */
class EbSendCodeErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: EbPhoneVerificationFragment,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        dialog.dialog.dismiss()
        // context!! throws if the fragment is no longer attached when the error arrives.
        FeederBindHelper.showBindError(fragment.context!!, throwable)
    }
}
