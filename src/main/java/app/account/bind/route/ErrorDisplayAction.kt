/*
 * Error callback that closes the given dialog first and then hands the error and the activity to
 * FeederBindHelper.showBindError.
 */
package app.account.bind.route

import app.account.bind.FeederBindHelper
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity

class ErrorDisplayAction(
    private val dialog: DialogHelper,
    private val activity: BindVerificationCodeActivity,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        FeederBindHelper.showBindError(activity, error)
    }
}
