/*
 * Error callback for MPF phone verification: closes the loading dialog, then shows the bind error
 * through FeederBindHelper using the fragment's context, which must be attached.
 */
package k.r.b.e.a.i.h0.mpfverify

import app.account.bind.FeederBindHelper
import com.soltalio.yflink.module.account.controller.linkcompany.mpf.MpfPhoneVerificationFragment
import app.ui.dialog.DialogHelper

class MpfPhoneVerificationErrorHandler(
    private val loadingDialog: DialogHelper,
    private val fragment: MpfPhoneVerificationFragment
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        loadingDialog.dialog.dismiss()
        val context = fragment.context!!
        FeederBindHelper.showBindError(context, throwable)
    }
}
