/*
 * Success callback for the bind request. It reads the holder fields from the view model and passes
 * them to FeederBindHelper.checkFeederBind, with NavigateToSuccess and CpfHolderSubmitCallback as
 * follow-ups.
 */
package app.account.cpf.ui

import app.account.bind.FeederBindHelper
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfHolderInfoFragment

internal class CpfHolderSubmitAction(private val fragment: CpfHolderInfoFragment, private val dialog: DialogHelper) : () -> Unit {

    override fun invoke() {
        // Missing fields are sent as empty strings, while accountNumber is passed on as it is.
        val birthDate: String = fragment.viewModel.holderInfo.birthDate ?: ""
        val holderName: String = fragment.viewModel.holderInfo.holderName ?: ""
        val idNumber: String = fragment.viewModel.holderInfo.idNumber ?: ""
        val accountNumber = fragment.viewModel.holderInfo.accountNumber
        val context = fragment.context!!
        FeederBindHelper.checkFeederBind(3, birthDate, holderName, idNumber, accountNumber, null, null, fragment.viewModel, context, dialog, NavigateToSuccess(fragment), CpfHolderSubmitCallback(fragment))
    }
}
