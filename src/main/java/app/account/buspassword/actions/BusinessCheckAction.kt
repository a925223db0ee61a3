/*
 * Checks the view model's old password with the bus-password service. On success it moves on to
 * the biometrics dialog step; on failure it dismisses the dialog and hands the error to the
 * activity.
 */
package app.account.buspassword.actions

import account.passcode.service.BusPasswordService
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity
import io.reactivex.disposables.Disposable

/**
 * 业务检查操作
 * 参数: dialog (DialogHelper), activity (BusPwdBiometricsOpenActivity)
 */
internal class BusinessCheckAction(
    private val activity: BusPwdBiometricsOpenActivity
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        val viewModel = activity.viewModel
        val successCallback = BiometricsOpenDialogAction(dialog, activity)
        val errorCallback = BiometricsOpenErrorHandler(dialog, activity)

        val disposable = BusPasswordService.checkPasscodeRequest(1, viewModel.oldPassword)
            .subscribe(
                { successCallback() },
                { error -> errorCallback(error) }
            )
        // Unlike the other dialog actions, the subscription is returned without being registered
        // with the activity, so disposing it is left to the caller.
        return disposable
    }
}
