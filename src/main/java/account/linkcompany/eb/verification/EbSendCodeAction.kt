package account.linkcompany.eb.verification

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbPhoneVerificationFragment

import app.ui.dialog.DialogHelper

import app.account.bind.FeederBindHelper

/**
 * 以 ebBindInfo 中的信息调用 [FeederBindHelper.checkFeederBind].
 */
class EbSendCodeAction(
    private val fragment: EbPhoneVerificationFragment,
    private val dialog: DialogHelper,
) : () -> Unit {
    override fun invoke() {
        // An absent birthDate is sent as an empty string. Name, ID number, memberId and policyNumber
        // are passed as they stand and may be null.
        FeederBindHelper.checkFeederBind(
            2,
            fragment.viewModel.ebBindInfo.birthDate ?: "",
            fragment.viewModel.ebBindInfo.englishName,
            fragment.viewModel.ebBindInfo.idNumber,
            null,
            fragment.viewModel.ebBindInfo.memberId,
            fragment.viewModel.ebBindInfo.policyNumber,
            fragment.viewModel,
            fragment.context!!,
            dialog,
            EbPhoneVerificationSuccessAction(fragment),
            EbPhoneSubmitAction(fragment)
        )
    }
}
