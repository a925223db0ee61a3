/*
 * Error callback for the password update started by BiometricsOpenCheckAction. It dismisses the
 * dialog, then passes the throwable to the activity's error handling.
 */
package app.account.buspassword.actions

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

/**
 * 生物识别授权失败操作
 * 参数: dialog (DialogHelper), activity (BusPwdBiometricsOpenActivity)
 */
internal class BiometricsOpenFailAction(
    private val dialog: DialogHelper,
    private val activity: BusPwdBiometricsOpenActivity
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        activity.handleError(error)
    }
}
