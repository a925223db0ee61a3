/*
 * Success callback for the password update. It dismisses the dialog, sets the activity result to
 * RESULT_OK so the caller sees the update happened, and finishes the activity.
 */
package app.account.buspassword.actions

import android.app.Activity
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

/**
 * 生物识别授权成功操作
 * 参数: dialog (DialogHelper), activity (BusPwdBiometricsOpenActivity)
 */
internal class BiometricsPwdUpdatedAction(
    private val dialog: DialogHelper,
    private val activity: BusPwdBiometricsOpenActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dialog.dismiss()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
