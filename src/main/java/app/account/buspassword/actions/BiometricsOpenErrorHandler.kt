/*
 * Error callback for the business check. It dismisses the check dialog first, then passes the
 * throwable to the activity's own error handling.
 */
package app.account.buspassword.actions

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

/**
 * 生物识别授权检查错误处理
 * 参数: dialog (DialogHelper), activity (BusPwdBiometricsOpenActivity)
 */
internal class BiometricsOpenErrorHandler(
    private val dialog: DialogHelper,
    private val activity: BusPwdBiometricsOpenActivity
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        activity.handleError(error)
    }
}
