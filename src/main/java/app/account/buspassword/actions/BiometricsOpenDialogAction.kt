/*
 * Closes the current dialog and opens the biometrics-open route. The route outcome goes to one of
 * three actions: BiometricsPwdReceivedAction on success, FinishBiometricsOpenAction on cancel, and
 * FinishBiometricsOpenWithFailureAction for the onDefined outcome.
 */
package app.account.buspassword.actions

import app.route.hooks.TaskRouter
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

/**
 * 生物识别授权弹窗操作
 * 参数: dialog (DialogHelper), activity (BusPwdBiometricsOpenActivity)
 */
internal class BiometricsOpenDialogAction(
    private val dialog: DialogHelper,
    private val activity: BusPwdBiometricsOpenActivity
) : () -> Unit {
    override fun invoke() {
        // 关闭弹窗并跳转到生物识别开通页面
        dialog.dialog.dismiss()
        TaskRouter.navigateActivityWithCallbacks(
            activity,
            "/account/BiometricsOpenActivity",
            onSuccess = BiometricsPwdReceivedAction(activity),
            onCanceled = FinishBiometricsOpenAction(activity),
            onDefined = FinishBiometricsOpenWithFailureAction(activity)
        )
    }
}
