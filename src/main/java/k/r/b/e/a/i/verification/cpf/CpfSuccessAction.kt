/*
 * After a successful CPF check, closes the progress dialog and navigates to phone verification
 * with RESET_PWD_CHECK_EMAIL set to false in the arguments.
 */
package k.r.b.e.a.i.verification.cpf

import android.os.Bundle
import app.ui.dialog.DialogHelper
import app.resources.drawable2.ViewIds
import com.soltalio.yflink.module.account.controller.userverification.cpf.CpfUserInfoVerifyFragment
import androidx.navigation.fragment.NavHostFragment

class CpfSuccessAction(
    private val dialog: DialogHelper,
    private val fragment: CpfUserInfoVerifyFragment
) : () -> Unit {
    override fun invoke() {
        // Dismissed first so that the dialog is not left open when the screen changes.
        dialog.dialog.dismiss()
        val bundles = Bundle()
        bundles.putBoolean("RESET_PWD_CHECK_EMAIL", false)
        NavHostFragment.findNavController(fragment).navigate(ViewIds.account_action_user_info_to_phone_verification, bundles)
    }
}
