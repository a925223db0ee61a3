/*
 * Recolors the next-step button as the code is typed. A complete code sets one color resource, and
 * an incomplete code sets the other, so the color always follows the latest change.
 */
package app.account.bind.route

import androidx.core.content.ContextCompat
import app.account.R
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity

class VerifyCodeColorListener(
    private val activity: BindVerificationCodeActivity,
) : VerificationCodeView.OnCodeChangeListener {

    override fun onCodeChanged(content: String, isCodeCompleted: Boolean) {
        // Both branches look the button up by id on each change, so the layout must already be
        // set.
        if (isCodeCompleted) {
            activity.findViewById<RoundTextView>(R.id.tv_next_step).delegate
                .apply {
                    backgroundColor = ContextCompat.getColor(activity, R.color.resources_color_052f6d)
                    // The new color goes through the delegate, and updateBackground is called
                    // after setting it, the same as in the other branch.
                    updateBackground()
                }
        } else {
            activity.findViewById<RoundTextView>(R.id.tv_next_step).delegate
                .apply {
                    backgroundColor =
                        ContextCompat.getColor(activity, R.color.resources_color_4d_052f6d)
                    updateBackground()
                }
        }
    }
}
