/*
 * Starts the password update on the biometrics-open screen while a dialog is shown. On success the
 * result goes to BiometricsPwdUpdatedAction, and on failure to BiometricsOpenFailAction; both of
 * them dismiss that dialog.
 */
package app.account.buspassword.actions

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity
import io.reactivex.disposables.Disposable

/**
 * 生物识别授权检查操作
 * 参数: activity (BusPwdBiometricsOpenActivity)
 */
internal class BiometricsOpenCheckAction(
    private val activity: BusPwdBiometricsOpenActivity
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        // The dialog is made non-cancellable so the user cannot close it mid-update; only the two
        // callbacks dismiss it.
        dialog.dialog.setCancelable(false)
        val viewModel = activity.viewModel
        val successCallback = BiometricsPwdUpdatedAction(dialog, activity)
        val errorCallback = BiometricsOpenFailAction(dialog, activity)
        val disposable = viewModel.updatePassword(successCallback, errorCallback)
        activity.addDisposableUntilDestroy(disposable)
        return disposable
    }
}
