/*
 * After a successful MPF check, closes the given dialog and follows the navigation action from
 * user info to phone verification, passing RESET_PWD_CHECK_EMAIL as false in the arguments.
 */
package mpf.verify

import android.os.Bundle
import app.resources.drawable2.ViewIds
import app.ui.dialog.DialogHelper
import androidx.navigation.fragment.NavHostFragment
import com.soltalio.yflink.module.account.controller.userverification.mpf.MpfUserInfoVerifyFragment

class MpfSuccessAction(val dialog: DialogHelper, val fragment: MpfUserInfoVerifyFragment) : () -> Unit {
    override fun invoke() {
        dialog.dialog.dismiss()
        NavHostFragment.findNavController(fragment).navigate(ViewIds.account_action_user_info_to_phone_verification, Bundle().apply {
            putBoolean("RESET_PWD_CHECK_EMAIL", false)
        })
    }
}
