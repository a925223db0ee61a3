/*
 * Success callback that closes the given dialog and then shows the keyboard for the activity's
 * verification code view.
 */
package app.account.bind.route

import app.account.R
import app.android.VerificationCodeHelper
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.VerificationCodeView
import com.soltalio.yflink.module.account.controller.linkcompany.qrcode.BindVerificationCodeActivity

class DismissAndClearCodesAction(
    private val dialog: DialogHelper,
    private val activity: BindVerificationCodeActivity,
) : () -> Unit {

    override fun invoke() {
        dialog.dialog.dismiss()
        // The view is looked up by id on each call, so the activity's layout must already be set.
        VerificationCodeHelper.showKeyboard(activity, activity.findViewById<VerificationCodeView>(R.id.vcv_codes))
    }
}
