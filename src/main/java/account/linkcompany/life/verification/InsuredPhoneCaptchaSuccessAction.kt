/*
 * Runs after the SMS code request succeeds: it closes the DialogHelper's dialog, then finds the
 * vcv_codes view in the fragment's view and passes it to VerificationCodeHelper.showKeyboard, so
 * the user can type the code at once.
 */
package account.linkcompany.life.verification

import account.R
import app.ui.dialog.DialogHelper
import app.android.VerificationCodeHelper
import cn.belnorex.ui.core.VerificationCodeView
import com.soltalio.yflink.module.account.controller.linkcompany.life.InsuredPhoneVerificationFragment

/**
 * 验证码发送成功后的事件处理
 */
class InsuredPhoneCaptchaSuccessAction(
    private val dialog: DialogHelper,
    private val fragment: InsuredPhoneVerificationFragment
) : () -> Unit {

    override fun invoke() {
        dialog.dialog.dismiss()
        VerificationCodeHelper.showKeyboard(
            fragment.context,
            fragment.requireView().findViewById<VerificationCodeView>(R.id.vcv_codes)
        )
    }
}
