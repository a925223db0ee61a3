/*
 * Success callback for a checked code. It dismisses the dialog, sets RESULT_OK with the entered
 * code under the extra key verCode, and finishes the activity.
 */
package app.account.verify

import android.app.Activity
import android.content.Intent
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.jockey.VerificationCodeActivity

class VerifySuccessAction(
        val dialog: DialogHelper,
        val activity: VerificationCodeActivity,
        val verifyCode: String) : () -> Unit {

    override fun invoke() {
        dialog.dialog.dismiss()
        val data = Intent().putExtra("verCode", verifyCode)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

}
