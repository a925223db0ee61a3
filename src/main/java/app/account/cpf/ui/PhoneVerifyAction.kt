/*
 * Does the same submission as CpfHolderSubmitAction, but from the phone verification screen. It
 * reads the holder fields from the shared view model and calls checkFeederBind, then navigates
 * with NavigateToPhoneSuccess and tracks subscriptions with PhoneVerifyCallback.
 */
package app.account.cpf.ui

import app.account.bind.FeederBindHelper
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfPhoneVerificationFragment

internal class PhoneVerifyAction(private val fragment: CpfPhoneVerificationFragment, private val dialog: DialogHelper) : () -> Unit {

    override fun invoke() {
        val birthDate: String = fragment.viewModel.holderInfo.birthDate ?: ""
        val holderName: String = fragment.viewModel.holderInfo.holderName ?: ""
        val idNumber: String = fragment.viewModel.holderInfo.idNumber ?: ""
        val accountNumber = fragment.viewModel.holderInfo.accountNumber
        val context = fragment.context!!
        // The leading 3 and the two nulls match the call in CpfHolderSubmitAction.
        FeederBindHelper.checkFeederBind(3, birthDate, holderName, idNumber, accountNumber, null, null, fragment.viewModel, context, dialog, NavigateToPhoneSuccess(fragment), PhoneVerifyCallback(fragment))
    }
}
