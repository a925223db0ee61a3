/*
 * Runs when the next step is taken on the insured phone screen. If viewModel.bindingInProgress is
 * set, it closes the DialogHelper's dialog and goes straight to the success destination. Otherwise
 * it calls FeederBindHelper.checkFeederBind with the bind request's birthDate, name and idNumber,
 * the view model, the context, the dialog and two callbacks.
 */
package account.linkcompany.life.verification

import account.R
import app.account.bind.FeederBindHelper
import androidx.navigation.fragment.NavHostFragment
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.life.InsuredPhoneVerificationFragment

/**
 * 已在绑定中则直接跳转到成功界面，否则提交绑定校验
 */
class InsuredPhoneNextAction(
    private val fragment: InsuredPhoneVerificationFragment,
    private val dialog: DialogHelper
) : () -> Unit {

    override fun invoke() {
        // In the else branch the dialog is left open and handed to checkFeederBind, whose success
        // callback navigates to the same destination used here.
        if (fragment.viewModel.bindingInProgress) {
            dialog.dialog.dismiss()
            NavHostFragment.findNavController(fragment).navigate(R.id.account_insured_phone_verification_to_success, null)
        } else {
            // Requires birthDate, name and idNumber to be non-null. The field watchers reset name
            // and idNumber to null when cleared.
            FeederBindHelper.checkFeederBind(
                0,
                fragment.viewModel.bindRequest.birthDate!!,
                fragment.viewModel.bindRequest.name!!,
                fragment.viewModel.bindRequest.idNumber!!,
                null,
                null,
                null,
                fragment.viewModel,
                fragment.context!!,
                dialog,
                InsuredPhoneVerificationSuccessAction(fragment),
                InsuredPhoneCodeSubmitAction(fragment)
            )
        }
    }
}
