/*
 * Runs after the holder info step and chooses a path by accountInfo.needOTP. When it equals "Y",
 * the dialog is dismissed, a mobile number is built and navigation goes to phone verification.
 * Otherwise the MPF account is bound by plan number, and on success
 * FeederBindHelper.checkFeederBind gets the holder fields and navigates to the success page. A
 * bind failure dismisses the dialog and reports through showBindError.
 */
package k.r.b.e.a.i.h0.mpfverify

import androidx.navigation.fragment.NavHostFragment
import app.account.R
import app.account.bind.FeederBindHelper
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.MpfHolderInfoFragment
import app.ui.dialog.DialogHelper

class HolderInfoNextAction(
    private val fragment: MpfHolderInfoFragment,
    private val dialog: DialogHelper
) : () -> Unit {

    override fun invoke() {
        if (fragment.viewModel.accountInfo?.needOTP == "Y") {
            dialog.dialog.dismiss()
            // Built as "+" then area then number; for example, area 852 and mobile 91234567 give
            // "+85291234567".
            fragment.viewModel.mobileNumber =
                "+${fragment.viewModel.accountInfo?.mobileArea}${fragment.viewModel.accountInfo?.mobile}"
            NavHostFragment.findNavController(fragment).navigate(
                R.id.mpf_account_holder_info_to_mpf_phone_verification,
                null
            )
        } else {
            // Null birth date, name or ID number are passed on as empty strings rather than null.
            val disposable = fragment.viewModel.bindMpfAccountByPlanNo(
                null,
                successBlock = {
                    FeederBindHelper.checkFeederBind(
                        1,
                        fragment.viewModel.holderInfo.birthDate ?: "",
                        fragment.viewModel.holderInfo.name ?: "",
                        fragment.viewModel.holderInfo.idNumber ?: "",
                        fragment.viewModel.holderInfo.accountNumber,
                        null,
                        null,
                        viewModel = fragment.viewModel,
                        context = fragment.context!!,
                        dialog = dialog,
                        goNextPageBlock = {
                            NavHostFragment.findNavController(fragment).navigate(
                                R.id.mpf_account_holder_info_to_success,
                                null
                            )
                        }
                    ) {
                        // Whatever this trailing lambda receives joins destroyDisposables, so it
                        // shares the fragment's lifetime with the outer bind subscription.
                        fragment.destroyDisposables.addAll(it)
                    }
                }
            ) { error ->
                dialog.dialog.dismiss()
                FeederBindHelper.showBindError(fragment.context!!, error)
            }
            fragment.destroyDisposables.addAll(disposable)
        }
    }
}
