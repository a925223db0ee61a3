/*
 * Error callback for the verification step: closes the loading dialog first, then shows the bind
 * error for the throwable through FeederBindHelper on the BindVerificationCodeActivity.
 */
package app.account.bind.route

import app.account.bind.FeederBindHelper
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity
import app.ui.dialog.DialogHelper

class BindVerificationErrorHandler(
    private val loadingDialog: DialogHelper,
    private val activity: BindVerificationCodeActivity
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        loadingDialog.dialog.dismiss()
        FeederBindHelper.showBindError(activity, throwable)
    }
}
