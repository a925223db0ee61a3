/*
 * Builds the feeder bind check from the MPF holder info in the fragment's view model, with the
 * fragment's loading dialog. On success it navigates along the phone-verification-to-success
 * action. Subscriptions the helper reports go into the fragment's destroyDisposables.
 */
package k.r.b.e.a.i.h0.mpfverify

import app.main.client.module.account.R
import app.account.bind.FeederBindHelper
import androidx.navigation.fragment.NavHostFragment
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.MpfPhoneVerificationFragment
import app.ui.dialog.DialogHelper

class MpfPhoneVerificationRequester(
    private val fragment: MpfPhoneVerificationFragment,
    private val loadingDialog: DialogHelper
) : Function0<Unit> {
    /**
     * Starts the feeder bind check with the MPF holder's details. A null birth date, name or ID
     * is sent as an empty string.
     */
    override fun invoke() {
        val viewModel = fragment.viewModel
        // The !! throws if the fragment is detached, before any request starts.
        val context = fragment.context!!

        // The first argument is 1, and the two arguments after the account number are passed as
        // null. The account number is the only holder field passed without an empty-string
        // fallback.
        FeederBindHelper.checkFeederBind(
            1,
            viewModel.holderInfo.birthDate ?: "",
            viewModel.holderInfo.name ?: "",
            viewModel.holderInfo.idNumber ?: "",
            viewModel.holderInfo.accountNumber,
            null,
            null,
            viewModel = viewModel,
            context = context,
            dialog = loadingDialog,
            goNextPageBlock = {
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.account_mpf_phone_verification_to_success, null)
            },
            handleDisposableBlock = { disposable ->
                fragment.destroyDisposables.addAll(disposable)
            }
        )
    }
}
