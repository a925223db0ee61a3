/*
 * On a bind failure, closes the loading dialog and then hands the throwable to
 * FeederBindHelper.showBindError with the BindVerificationCodeActivity, so the error shows without
 * a spinner over it.
 */
package app.account.bind.route

import app.account.bind.FeederBindHelper
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity
import app.ui.dialog.DialogHelper

class BindErrorHandler(
    private val loadingDialog: DialogHelper,
    private val activity: BindVerificationCodeActivity
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        loadingDialog.dialog.dismiss()
        FeederBindHelper.showBindError(activity, throwable)
    }
}
