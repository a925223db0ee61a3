/*
 * When invoked, navigates the insured phone fragment's NavController along
 * account_insured_phone_verification_to_success with a null bundle; InsuredPhoneNextAction uses it
 * as the bind check's success callback.
 */
package account.linkcompany.life.verification

import account.R
import androidx.navigation.fragment.NavHostFragment
import com.soltalio.yflink.module.account.controller.linkcompany.life.InsuredPhoneVerificationFragment

/**
 * 获取短信验证码并且验证成功后的界面跳转事件
 */
class InsuredPhoneVerificationSuccessAction(
    private val fragment: InsuredPhoneVerificationFragment
) : () -> Unit {

    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigate(R.id.account_insured_phone_verification_to_success, null)
    }
}
