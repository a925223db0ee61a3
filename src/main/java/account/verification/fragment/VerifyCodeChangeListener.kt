/*
 * Shows whether the verify button can be used by changing its colour as the code is typed. A
 * complete code gives the solid colour, and anything less gives the faded variant of the same
 * colour.
 */
package account.verification.fragment

import app.client.core.module.account.R
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.roundview.RoundTextView

class VerifyCodeChangeListener(private val fragment : BaseVerifyCodeFragment<*>) : VerificationCodeView.OnCodeChangeListener{
    override fun onCodeChanged(content: String, complete: Boolean) {
        if(complete){
            // The colour is set on the button's delegate, and updateBackground then applies it,
            // since setting backgroundColor alone does not redraw the button.
            fragment.requireView().findViewById<RoundTextView>(R.id.tv_verify).delegate.backgroundColor = androidx.core.content.ContextCompat.getColor(
                fragment.context!!,
                R.color.resources_color_052f6d
            )
            fragment.requireView().findViewById<RoundTextView>(R.id.tv_verify).delegate.updateBackground()
        }else{
            fragment.requireView().findViewById<RoundTextView>(R.id.tv_verify).delegate.backgroundColor = androidx.core.content.ContextCompat.getColor(
                    fragment.context!!,
                    R.color.resources_color_4d_052f6d
            )
            fragment.requireView().findViewById<RoundTextView>(R.id.tv_verify).delegate.updateBackground()
        }
    }
}
