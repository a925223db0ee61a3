/*
 * Watches the verification-code input and switches the background of the tv_next_step button
 * between two color resources. One is used once the code is complete and the other while it is
 * incomplete. Each change sets delegate.backgroundColor and then calls updateBackground, since
 * setting the color alone does not redraw the button.
 */
package k.r.b.e.a.i.h0.mpfverify

import androidx.core.content.ContextCompat
import app.main.client.module.account.R
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.MpfPhoneVerificationFragment

class MpfCodeInputListener(
    private val fragment: MpfPhoneVerificationFragment
) : VerificationCodeView.OnCodeChangeListener {
    override fun onCodeChanged(content: String, complete: Boolean) {
        // complete flips back to false when the user deletes a digit, so the else branch restores
        // the incomplete color.
        if (complete) {
            val delegate = fragment.requireView().findViewById<RoundTextView>(R.id.tv_next_step).delegate
            // The !! throws if the fragment is no longer attached when the callback fires.
            val context = fragment.context!!
            delegate.backgroundColor = ContextCompat.getColor(context, R.color.resources_color_052f6d)
            delegate.updateBackground()
        } else {
            val delegate = fragment.requireView().findViewById<RoundTextView>(R.id.tv_next_step).delegate
            val context = fragment.context!!
            delegate.backgroundColor = ContextCompat.getColor(context, R.color.resources_color_4d_052f6d)
            delegate.updateBackground()
        }
    }
}
