/*
 * Recolors the tv_next_step button as the code is typed. On each change the VerificationCodeView
 * reports, it gives the round view's delegate one color resource when the code is complete and
 * another when it is not, then calls updateBackground.
 */
package app.account.verify

import app.account.R.color as ColorRes
import app.account.R.id as ViewIds
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity
import androidx.core.content.ContextCompat

class CodeInputListener(val activity: VerificationCodeActivity) : VerificationCodeView.OnCodeChangeListener {

    override fun onCodeChanged(content: String, complete: Boolean) {
        // The view decides whether the code is complete. The color is reapplied on every change,
        // not only when completeness flips.
        if (complete) {
            activity.findViewById<RoundTextView>(ViewIds.tv_next_step).delegate.run {
                backgroundColor = ContextCompat.getColor(activity, ColorRes.resources_color_052f6d)
                updateBackground()
            }
        } else {
            activity.findViewById<RoundTextView>(ViewIds.tv_next_step).delegate.run {
                backgroundColor = ContextCompat.getColor(activity, ColorRes.resources_color_4d_052f6d)
                updateBackground()
            }
        }
    }

}
