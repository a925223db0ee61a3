/*
 * Handles a successful EPS check. After dismissing the loading dialog, it stores the returned
 * mobile number on the view model and sends the user to the verification screen with that number.
 * If the countdown check passes, it shows the code loading dialog instead of navigating.
 */
package app.account.login.eps.callbacks

import android.os.Bundle
import account.login.model.MobileInfo
import app.logging.Log2
import app.account.R.id as ViewIds
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * epsId is kept on the view model; the non-phone verification branch sends it in place of a phone
 * number.
 */
internal class EpsCheckSuccessHandler(
    private val dialogHelper: DialogHelper,
    private val fragment: EPSLoginFragment,
    private val epsId: String
) : (MobileInfo) -> Unit {
    override fun invoke(epsCheckModel: MobileInfo) {
        dialogHelper.dialog.dismiss()
        // An empty mobile is only logged, and the user stays on this screen with nothing else
        // shown.
        if (epsCheckModel.mobile.isNotEmpty()) {
            with(fragment.viewModel) {
                // smsType 3 is not 1, so VerifyCodeLoginAction later takes its EPS-id branch and
                // sends enteredEpsId.
                this.loginType = 8
                this.smsType = 3
                this.enteredEpsId = epsId
                this.setEnteredPhoneNumber(epsCheckModel.mobile)
            }

            if (fragment.viewModel.isCountdownOutOfRange(1)) {
                fragment.codeLoadingDialog.show()
            } else {
                // Both inputs are cleared before navigating so the entered id and password are not
                // left in the form.
                fragment.requireView().findViewById<EditTextFieldView>(
                    ViewIds.cet_id
                ).text?.clear()
                fragment.requireView().findViewById<EditTextFieldView>(
                    ViewIds.cet_password
                ).text?.clear()
                NavHostFragment.findNavController(fragment).navigate(
                    ViewIds.account_action_eps_login_to_verification,
                    Bundle().apply {
                        putString("QR_CODE_PHONE", epsCheckModel.mobile)
                    }
                )
            }
        } else {
            Log2.info("eps check mobile is empty")
        }
    }
}
