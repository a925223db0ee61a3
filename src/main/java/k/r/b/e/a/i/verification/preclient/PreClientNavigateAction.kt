/*
 * After a successful pre-client check, closes the progress dialog and navigates to phone
 * verification through the same action as CpfSuccessAction, but with no arguments bundle.
 */
package k.r.b.e.a.i.verification.preclient

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.userverification.preclient.PreClientUserInfoVerifyFragment
import app.resources.drawable2.ViewIds
import androidx.navigation.fragment.NavHostFragment

class PreClientNavigateAction(
    private val dialog: DialogHelper,
    private val fragment: PreClientUserInfoVerifyFragment
) : () -> Unit {

    override fun invoke() {
        dialog.dialog.dismiss()
        NavHostFragment.findNavController(fragment).navigate(ViewIds.account_action_user_info_to_phone_verification, null)
    }
}
