/*
 * Chooses the step after holder info is accepted, based on cpfHandleAccountResp. If an OTP is
 * needed, it moves to phone verification. Otherwise it starts the bind request with the submit and
 * error callbacks.
 */
package app.account.cpf.ui

import androidx.navigation.fragment.NavHostFragment
import app.resources.drawable2.ViewIds
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfHolderInfoFragment

internal class CpfHolderNextAction(private val fragment: CpfHolderInfoFragment, private val dialog: DialogHelper) : () -> Unit {

    override fun invoke() {
        val cpfHandleAccountResp = fragment.viewModel.cpfHandleAccountResp
        // Only the exact string "Y" leads to the OTP path; a null response or any other value goes
        // on to the bind request.
        if (cpfHandleAccountResp?.needOTP == "Y") {
            dialog.dialog.dismiss()
            // Plain concatenation: area 65 and mobile 91234567 give +6591234567, which the phone
            // verification screen then uses.
            fragment.viewModel.mobileNumber = "+" + fragment.viewModel.cpfHandleAccountResp?.mobileArea + fragment.viewModel.cpfHandleAccountResp?.mobile
            NavHostFragment.findNavController(fragment).navigate(ViewIds.cpf_account_holder_info_to_cpf_phone_verification, null)
            return
        }
        fragment.viewModel.bindCpfAccountByPlanNo(
            null,
            successBlock = CpfHolderSubmitAction(fragment, dialog),
            errorBlock = CpfHolderErrorHandler(dialog, fragment)
        ).also { fragment.destroyDisposables.addAll(it) }
    }
}
