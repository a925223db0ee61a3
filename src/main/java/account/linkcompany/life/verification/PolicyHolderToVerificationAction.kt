/*
 * Closes the DialogHelper's dialog, then navigates the policy holder fragment along
 * account_link_company_record_to_insured_phone_verification with a null bundle, leading to the
 * insured phone verification screen.
 */
package account.linkcompany.life.verification

import account.R
import androidx.navigation.fragment.NavHostFragment
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.life.PolicyHolderInfoFragment

/**
 * Life关联：关闭弹窗并进入到被保人手机验证界面
 */
class PolicyHolderToVerificationAction(
    private val dialog: DialogHelper,
    private val fragment: PolicyHolderInfoFragment
) : () -> Unit {

    override fun invoke() {
        dialog.dialog.dismiss()
        NavHostFragment.findNavController(fragment)
            .navigate(R.id.account_link_company_record_to_insured_phone_verification, null)
    }
}
