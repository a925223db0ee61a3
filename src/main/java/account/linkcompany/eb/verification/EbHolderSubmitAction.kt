/*
 * Submits the holder's details from ebBindInfo through FeederBindHelper.checkFeederBind, reusing
 * the dialog it was given.
 */
package account.linkcompany.eb.verification

import com.soltalio.yflink.module.account.controller.linkcompany.eb.EbHolderInfoFragment

import app.ui.dialog.DialogHelper

import app.account.bind.FeederBindHelper

/**
 * 以 ebBindInfo 中的信息调用 [FeederBindHelper.checkFeederBind].
 */
class EbHolderSubmitAction(
    private val fragment: EbHolderInfoFragment,
    private val dialog: DialogHelper,
) : () -> Unit {
    override fun invoke() {
        // A birthDate that was never set is sent as an empty string, and null goes in the fifth
        // slot. On success, EbHolderNavigateSuccess moves to the success page, and
        // EbHolderVerifyResultHandler adds the Disposable it receives to the fragment. context!!
        // throws if the fragment is detached.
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
            EbHolderNavigateSuccess(fragment),
            EbHolderVerifyResultHandler(fragment)
        )
    }
}
