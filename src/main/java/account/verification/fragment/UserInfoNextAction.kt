/*
 * Success callback for the identity-info submit step. It dismisses the loading dialog and then
 * moves the navigation graph on to the phone verification screen.
 */
package account.verification.fragment

import app.client.core.module.account.R
import androidx.navigation.fragment.NavHostFragment
import com.soltalio.yflink.module.account.controller.userverification.UserInfoVerifyFragment
import app.ui.dialog.DialogHelper

class UserInfoNextAction(
    private val dialog: DialogHelper,
    private val fragment: UserInfoVerifyFragment
) : Function0<Unit> {
    override fun invoke() {
        dialog.dialog.dismiss()
        NavHostFragment.findNavController(fragment).navigate(R.id.account_action_user_info_to_phone_verification, null)
    }
}
