/*
 * Recolours the next-step button as the code is typed: when VerificationCodeView reports the input
 * complete, tv_next_step gets the 052f6d colour, otherwise the 4d_052f6d colour.
 */
package account.linkcompany.eb.verification

import account.R
import androidx.core.content.ContextCompat
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbPhoneVerificationFragment

/**
 * 验证码输入变化时更新下一步按钮的背景颜色
 */
class EbPhoneCodeWatcher(
    private val fragment: EbPhoneVerificationFragment
) : VerificationCodeView.OnCodeChangeListener {
    /**
     * Only the background colour changes; requireView throws if the fragment has no view, and
     * updateBackground follows the colour change so the delegate applies it.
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
