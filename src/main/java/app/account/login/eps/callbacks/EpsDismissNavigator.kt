/*
 * Dismisses the dialog, clears the EPS id and password fields, then navigates to the verification
 * screen. It uses the phone number already held on the view model rather than one from a check
 * response.
 */
package app.account.login.eps.callbacks

import android.os.Bundle
import app.account.R.id as ViewIds
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment
import androidx.navigation.fragment.NavHostFragment

internal class EpsDismissNavigator(
    private val dialog: DialogHelper,
    private val fragment: EPSLoginFragment
) : () -> Unit {
    override fun invoke() {
        dialog.dialog.dismiss()
        fragment.requireView().findViewById<EditTextFieldView>(
            ViewIds.cet_id
        ).text?.clear()
        fragment.requireView().findViewById<EditTextFieldView>(
            ViewIds.cet_password
        ).text?.clear()
        NavHostFragment.findNavController(fragment).navigate(
            ViewIds.account_action_eps_login_to_verification,
            Bundle().apply {
                // Unlike EpsCheckSuccessHandler, this reads enteredPhoneNumber, so the view model
                // must hold the number before this runs.
                putString("QR_CODE_PHONE", fragment.viewModel.enteredPhoneNumber)
            }
        )
    }
}
