/*
 * Takes a dialog handle and requests an SMS code through the view model's sendSmsCode, with 1 as
 * its first argument. Success dismisses the dialog and opens the keyboard on the vcv_codes code
 * view. Failure dismisses it and reports the error. The subscription is tied to the fragment
 * through destroyDisposables and is returned as the result.
 */
package k.r.b.e.a.i.h0.mpfverify

import app.account.R
import app.account.session.CommonDialogs
import app.divider.AppToast
import app.network.response.ApiException
import cn.belnorex.ui.core.VerificationCodeView
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.MpfPhoneVerificationFragment
import app.ui.dialog.DialogHelper
import app.android.VerificationCodeHelper
import app.common.R as CommonR

class VerificationDialogConfirm(private val fragment: MpfPhoneVerificationFragment) : (DialogHelper) -> Any {

    override fun invoke(dialog: DialogHelper): Any {
        val disposable = fragment.viewModel.sendSmsCode(1, {
            dialog.dialog.dismiss()
            VerificationCodeHelper.showKeyboard(
                fragment.context,
                fragment.view?.findViewById<VerificationCodeView>(R.id.vcv_codes)
            )
        }, {
            dialog.dialog.dismiss()
            val context = fragment.context!!
            if (it !is ApiException) {
                AppToast.makeNeutral(context, context.getString(
                        CommonR.string.resources_text_network_exception_and_retry
                    )).show()
            } else {
                // Errors that are not an ApiException already get the retry toast above. For an
                // ApiException, the codes listed first stay silent and 200402 shows the invalid
                // phone dialog. Any other code gets the same retry toast.
                when (it.code) {
                    200009, 200010, 200016, 200026, 1891, 1876,
                    200414, 1895, 200415 -> {
                        // no message for these codes
                    }
                    200402 -> CommonDialogs.showPhoneInvalidDialog(fragment.context!!).show()
                    else -> {
                        AppToast.makeNeutral(context, context.getString(
                                CommonR.string.resources_text_network_exception_and_retry
                            )).show()
                    }
                }
            }
        })
        fragment.destroyDisposables.addAll(disposable)
        return disposable
    }

}
