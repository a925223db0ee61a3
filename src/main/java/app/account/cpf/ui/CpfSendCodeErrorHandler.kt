/*
 * Handles a failed code-send step on the CPF phone verification screen by dismissing the dialog
 * and passing the throwable to FeederBindHelper.showBindError.
 */
package app.account.cpf.ui

import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfPhoneVerificationFragment

import app.ui.dialog.DialogHelper

import app.account.bind.FeederBindHelper

/**
 * 关闭对话框，并通过 [FeederBindHelper.showBindError] 提示错误.
 */
class CpfSendCodeErrorHandler(
    private val dialog: DialogHelper,
    private val fragment: CpfPhoneVerificationFragment,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        dialog.dialog.dismiss()
        // context!! throws if the fragment is no longer attached when the error arrives.
        FeederBindHelper.showBindError(fragment.context!!, throwable)
    }
}
