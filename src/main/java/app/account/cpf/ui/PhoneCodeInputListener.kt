/*
 * Tints the next step button whenever the verification code changes. It uses the solid color once
 * the view reports the code as completed and the translucent variant otherwise, so the button
 * shows whether the code is ready to submit.
 */
package app.account.cpf.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.soltalio.yflink.module.account.R.color as ColorRes
import app.resources.drawable2.ViewIds
import cn.belnorex.ui.core.VerificationCodeView
import cn.belnorex.ui.core.roundview.RoundTextView
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfPhoneVerificationFragment

internal class PhoneCodeInputListener(private val fragment: CpfPhoneVerificationFragment):VerificationCodeView.OnCodeChangeListener {
    override fun onCodeChanged(content: String, completed: Boolean) {
        // The cast throws if tv_next_step is not a RoundTextView; the color is set on its
        // delegate, not on the view itself.
        val btnNextStep = (fragment.requireView().findViewById<View>(ViewIds.tv_next_step) as RoundTextView).delegate
        if (completed) {
            btnNextStep.backgroundColor = ContextCompat.getColor(fragment.context!!, ColorRes.resources_color_052f6d)
        } else {
            btnNextStep.backgroundColor = ContextCompat.getColor(fragment.context!!, ColorRes.resources_color_4d_052f6d)
        }
        // Runs after either branch so that the chosen color is applied.
        btnNextStep.updateBackground()
    }
}
