/*
 * Recolours tv_next_step on the insured phone verification screen as the code changes: the 052f6d
 * colour when VerificationCodeView reports complete input, the 4d_052f6d colour otherwise.
 */
package account.linkcompany.life.verification

import account.R
import androidx.core.content.ContextCompat
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.controller.linkcompany.life.InsuredPhoneVerificationFragment

/**
 * 被保人验证码输入变化时更新下一步按钮的背景颜色
 */
class InsuredPhoneCodeWatcher(
    private val fragment: InsuredPhoneVerificationFragment
) : VerificationCodeView.OnCodeChangeListener {

    /**
     * The typed content is ignored and only inputComplete decides the colour; requireView and
     * context!! throw if the fragment is detached, and updateBackground follows each colour change
     * so the delegate applies it.
     */
    override fun onCodeChanged(content: String, inputComplete: Boolean) {
        if (inputComplete) {
            val delegate = fragment.requireView().findViewById<RoundTextView>(R.id.tv_next_step).delegate
            delegate.backgroundColor = ContextCompat.getColor(fragment.context!!, R.color.resources_color_052f6d)
            delegate.updateBackground()
        } else {
            val delegate = fragment.requireView().findViewById<RoundTextView>(R.id.tv_next_step).delegate
            delegate.backgroundColor = ContextCompat.getColor(fragment.context!!, R.color.resources_color_4d_052f6d)
            delegate.updateBackground()
        }
    }
}
