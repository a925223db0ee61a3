/*
 * Success callback for a resend. It dismisses the helper's dialog, then has VerificationCodeHelper
 * clear the activity's vcv_codes view so the boxes start empty for the new code.
 */
package app.account.verify

import app.android.VerificationCodeHelper
import app.account.R.id as ViewIds
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.VerificationCodeView
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity

class ClearCodesAction(val dialog: DialogHelper, val activity: VerificationCodeActivity) : () -> Unit {

    override fun invoke() {
        dialog.dialog.dismiss()
        VerificationCodeHelper.clearCodes(activity, activity.findViewById<VerificationCodeView>(ViewIds.vcv_codes))
    }

}
