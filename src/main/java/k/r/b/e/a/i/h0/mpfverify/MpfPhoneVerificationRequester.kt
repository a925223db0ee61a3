package k.r.b.e.a.i.h0.mpfverify

import app.main.client.module.account.R
import app.account.bind.FeederBindHelper
import c.g_2
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.MpfPhoneVerificationFragment
import app.ui.dialog.DialogHelper

class MpfPhoneVerificationRequester(
    private val fragment: MpfPhoneVerificationFragment,
    private val loadingDialog: DialogHelper
) : Function0<Unit> {
    /**
     * Starts the MPF bind check from the stored check info. A null mobile, area or client id is
     * sent as an empty string.
     */
    override fun invoke() {
        val viewModel = fragment.viewModel
        val checkInfo = viewModel.checkInfo
        val context = fragment.context!!

        // On success it navigates to the success destination. The subscription is kept in
        // destroyDisposables.
        FeederBindHelper.checkFeederBind(
            mpfType = 1,
            mobile = checkInfo.mobile ?: "",
            mobileArea = checkInfo.mobileArea ?: "",
            clientId = checkInfo.clientId ?: "",
            needOTP = checkInfo.needOtp,
            productType = null,
            mpfAccountId = null,
            viewModel = viewModel,
            context = context,
            loadingDialog = loadingDialog,
            successCallback = {
                g_2.a(fragment)
                    .a(R.id.account_mpf_phone_verification_to_success, null)
            },
            onSubscribed = { disposable ->
                fragment.destroyDisposables.addAll(disposable)
            }
        )
    }
}
