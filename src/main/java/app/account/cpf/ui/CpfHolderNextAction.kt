package app.account.cpf.ui

import androidx.navigation.fragment.findNavController
import app.resources.drawable2.ViewIds
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfHolderInfoFragment

internal class CpfHolderNextAction(private val fragment: CpfHolderInfoFragment, private val dialog: DialogHelper) : () -> Unit {

    override fun invoke() {
        val cpfHandleAccountResp = CpfHolderInfoFragment.requireViewModel(fragment).cpfHandleAccountResp
        // When needOTP is "Y", binding is skipped. The number is built as "+" + area + mobile,
        // e.g. "+852" + "91234567", and the app goes to phone verification.
        if (cpfHandleAccountResp?.needOTP == "Y") {
            dialog.dialog.dismiss()
            fragment.viewModel.mobileNumber = "+" + fragment.viewModel.cpfHandleAccountResp?.mobileArea + fragment.viewModel.cpfHandleAccountResp?.mobile
            fragment.findNavController().navigate(ViewIds.mpf_account_holder_info_to_mpf_phone_verification, null)
            return
        }
        // Otherwise the account is bound by plan number, and the subscription is disposed with the
        // fragment.
        fragment.viewModel.bindCpfAccountByPlanNo(
            null,
            onSubmitCallback = CpfHolderSubmitAction(fragment, dialog),
            onErrorCallback = CpfHolderErrorHandler(dialog, fragment)
        ).also { fragment.destroyDisposables.addAll(it) }
    }
}
