/*
 * Moves from the phone verification screen to the success screen. PhoneVerifyAction passes it to
 * checkFeederBind as its navigation callback.
 */
package app.account.cpf.ui

import androidx.navigation.fragment.NavHostFragment
import app.resources.drawable2.ViewIds
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfPhoneVerificationFragment

internal class NavigateToPhoneSuccess(private val fragment: CpfPhoneVerificationFragment) : () -> Unit {

    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigate(ViewIds.account_cpf_phone_verification_to_success, null)
    }
}
