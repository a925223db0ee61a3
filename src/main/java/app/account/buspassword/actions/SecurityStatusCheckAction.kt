/*
 * Fetches the password verify status and decides whether the security screen may continue. Results
 * and errors are observed on the main thread, and the dialog is dismissed on both paths. Any
 * pwdStatus other than 2 runs onNormalStatus. Status 2 shows the bus-password limit dialog with
 * the error count, the unlock time in minutes, and a button that opens the reset route with
 * RouteSlideInOptions. Errors show a network toast, except for a fixed set of API codes that stay
 * silent.
 */
package app.account.buspassword.actions

import android.content.Context
import app.account.session.CommonDialogs
import app.account.session.PasscodeManager
import app.divider.AppToast
import app.auth.session.PasswordState
import app.network.response.ApiException
import app.resources.drawable3.StringResourceIds
import app.route.hooks.TaskRouter
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.math.ceil

/**
 * 安全状态检查操作
 * 参数: dialog (DialogHelper), activity (SecurityPasswordManageActivity), onNormalStatus (() -> Unit)
 */
internal class SecurityStatusCheckAction(
    private val onNormalStatus: () -> Unit,
    private val activity: SecurityPasswordManageActivity
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        // The subscription is returned without being registered with the activity, so the caller
        // must dispose it.
        return PasscodeManager.getInstance().getVerifyStatusFlow().observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> handleStatusResult(dialog, onNormalStatus, activity, response) },
                { error -> handleStatusError(dialog, activity, error) }
            )
    }

    companion object {
        private fun handleStatusResult(dialog: DialogHelper, successCallback: () -> Unit, activity: SecurityPasswordManageActivity, response: PasswordState) {
            dialog.dialog.dismiss()
            // pwdStatus 为 2 时弹出锁定提示，其余状态按正常流程继续
            if (response.pwdStatus != 2) {
                successCallback()
                return
            }
            val errTimes = response.errtimes.toString()
            // unlocktime is divided by 60 and rounded up, so 61 gives "2" and 120 gives "2". A
            // null unlocktime passes null to the dialog.
            val unlockTimeMinutes = response.unlocktime?.let { ceil(it / 60.0).toInt().toString() }
            CommonDialogs.showBusPwdLimitDialog(
                activity,
                errTimes,
                unlockTimeMinutes,
                { _: Context, _: DialogHelper ->
                    TaskRouter.navigateActivityWithCallbacks(
                        activity,
                        "/account/BusPwdResetActivity",
                        RouteSlideInOptions(activity)
                    )
                },
                null,
                null
            ).show()
        }

        private fun handleStatusError(dialog: DialogHelper, activity: SecurityPasswordManageActivity, error: Throwable) {
            dialog.dialog.dismiss()
            if (error !is ApiException) {
                AppToast.makeNeutral(activity, activity.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
                return
            }
            // A null code matches none of the listed constants, so it takes the else branch and
            // shows the toast.
            when (error.code) {
                200009, 200010, 200016, 200026, 1891, 1876,
                200414, 1895, 200415 -> Unit
                else -> AppToast.makeNeutral(activity, activity.getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
            }
        }
    }
}
