/*
 * Closes the dialog it was built with and then passes the code input view, with the fragment's
 * context, to VerificationCodeHelper.showKeyboard.
 */
package account.linkcompany.eb.verification

import app.ui.dialog.DialogHelper

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbPhoneVerificationFragment

import app.main.module.business.account.R

import app.android.VerificationCodeHelper

import cn.belnorex.ui.core.VerificationCodeView

/**
 * 关闭对话框，并把验证码输入框交给 [VerificationCodeHelper].
 */
class EbDismissAndShakeCodeAction(
    private val dialog: DialogHelper,
    private val fragment: EbPhoneVerificationFragment,
) : () -> Unit {
    override fun invoke() {
        dialog.dialog.dismiss()
        // The view lookup gives null if the fragment has no view at that moment, and that null is
        // passed on as it is.
        VerificationCodeHelper.showKeyboard(
            fragment.context,
            fragment.view?.findViewById<VerificationCodeView>(R.id.vcv_codes)
        )
    }
}
