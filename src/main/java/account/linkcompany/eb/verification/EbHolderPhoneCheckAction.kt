/*
 * Decides what follows the holder check, based on ebCheckResult.needOTP. If it is "Y", the action
 * builds the phone number and moves to phone verification. Otherwise it submits the binding
 * directly.
 */
package account.linkcompany.eb.verification

import androidx.navigation.fragment.NavHostFragment

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbHolderInfoFragment

import app.ui.dialog.DialogHelper

import app.main.module.business.account.R

/**
 * needOTP 为 "Y" 时拼出手机号并跳转到手机验证页；否则提交绑定.
 */
class EbHolderPhoneCheckAction(
    private val fragment: EbHolderInfoFragment,
    private val dialog: DialogHelper,
) : () -> Unit {
    override fun invoke() {
        // Only the exact string "Y" leads to phone verification. A null ebCheckResult or any other
        // value takes the submit branch.
        if (fragment.viewModel.ebCheckResult?.needOTP == "Y") {
            dialog.dialog.dismiss()
            with(fragment) {
                // The number is built by joining strings. For example, mobileArea "852" and mobile
                // "91234567" give "+85291234567".
                viewModel.mobileNumber =
                    "+" + viewModel.ebCheckResult?.mobileArea + viewModel.ebCheckResult?.mobile
                NavHostFragment.findNavController(this)
                    .navigate(R.id.eb_account_holder_info_to_eb_phone_verification, null)
            }
        } else {
            // The dialog stays open on this branch. EbHolderSubmitAction then carries it on to
            // checkFeederBind, while EbHolderSubmitErrorHandler dismisses it on failure.
            var d = fragment.viewModel.bindEbAccountByPolicyNo(
                ebClientId = "",
                successBlock = EbHolderSubmitAction(fragment, dialog),
                errorBlock = EbHolderSubmitErrorHandler(dialog, fragment)
            )
            // Adds the returned subscription to the fragment's destroyDisposables.
            fragment.destroyDisposables.addAll(d)
        }
    }
}
