package account.verification.fragment

import app.client.core.module.account.R
import app.account.login.AccountViewModel
import androidx.navigation.fragment.NavHostFragment
import cn.belnorex.ui.core.VerificationCodeView
import com.soltalio.yflink.module.account.controller.userverification.UserEmailVerifyFragment
import app.ui.dialog.DialogHelper

class EmailVerifySubmitAction(
    private val fragment: UserEmailVerifyFragment,
    private val dialog: DialogHelper
) : Function0<Unit> {
    /**
     * The entered code is saved into verifyCode before the dialog is dismissed and the fragment
     * navigates to the reset step.
     */
    override fun invoke() {
        fragment.viewModel.verifyCode = fragment.requireView().findViewById<VerificationCodeView>(R.id.vcv_codes).getVerifyCode()
        dialog.dialog.dismiss()
        NavHostFragment.findNavController(fragment).navigate(R.id.account_action_user_verification_email_to_reset, null)
    }
}
