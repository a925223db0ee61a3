/*
 * Moves the fragment's navigation controller along the eb_account_holder_info_to_success action,
 * passing no arguments.
 */
package account.linkcompany.eb.verification

import androidx.navigation.fragment.NavHostFragment

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbHolderInfoFragment

import app.main.module.business.account.R

/**
 * 跳转到绑定成功页.
 */
class EbHolderNavigateSuccess(private val fragment: EbHolderInfoFragment) : () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment)
            .navigate(R.id.eb_account_holder_info_to_success, null)
    }
}
