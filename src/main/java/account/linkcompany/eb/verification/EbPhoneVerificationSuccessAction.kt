/*
 * When invoked, navigates the fragment's NavController along
 * account_eb_phone_verification_to_success, passing a null arguments bundle; no state is read or
 * changed.
 */
package account.linkcompany.eb.verification

import account.R
import androidx.navigation.fragment.NavHostFragment
import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbPhoneVerificationFragment

/**
 * 验证短信验证码的成功事件处理
 */
class EbPhoneVerificationSuccessAction(
    private val fragment: EbPhoneVerificationFragment
) : () -> Unit {

    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigate(R.id.account_eb_phone_verification_to_success, null)
    }
}
