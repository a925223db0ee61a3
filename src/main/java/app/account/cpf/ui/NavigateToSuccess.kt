/*
 * Moves from the holder info screen to the success screen. CpfHolderSubmitAction passes it to
 * checkFeederBind as its navigation callback.
 */
package app.account.cpf.ui

import androidx.navigation.fragment.NavHostFragment
import app.resources.drawable2.ViewIds
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfHolderInfoFragment

internal class NavigateToSuccess(private val fragment: CpfHolderInfoFragment) : () -> Unit {

    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigate(ViewIds.cpf_account_holder_info_to_success, null)
    }
}
