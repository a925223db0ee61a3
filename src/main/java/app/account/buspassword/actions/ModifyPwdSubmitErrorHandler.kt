/*
 * Error handler for submitting a new bus password. It always dismisses the progress dialog first,
 * then picks a follow-up based on the error type and the ApiException code.
 */
package app.account.buspassword.actions

import app.account.session.CommonDialogs

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

import lib.common.R
import app.network.response.ApiException

import app.ui.dialog.DialogHelper

class ModifyPwdSubmitErrorHandler(val dialog: DialogHelper, val activity: BusPwdModifyActivity) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        dialog.dialog.dismiss()
        // A non-API error, or an API error without a code, gets the generic error dialog.
        if (error !is ApiException) {
            CommonDialogs.createErrorDialog(activity).show()
            return
        }
        val code = error.code
        if (code == null) {
            CommonDialogs.createErrorDialog(activity).show()
            return
        }
        when (code) {
            // No dialog is shown for these codes
            200009, 200010, 200016, 200026, 1891, 1876,
            200414, 1895, 200415 -> Unit
            // On confirm, RetryModifyPwdAction resets the screen. On cancel, the listener clears
            // the password field through DelayedClearPwdAction.
            200412 -> {
                val retryAction = RetryModifyPwdAction(activity)
                val cancelAction = DelayedClearPwdAction(activity)
                val retryDialog = CommonDialogs.buildTipsDialog(activity,
                        activity.getString(R.string.resources_text_password_new_equal_old_retry), null,
                        confirmText = activity.getString(R.string.resources_text_retry),
                        onConfirmCallback = retryAction)
                retryDialog.dialog.setOnCancelListener { cancelAction(activity, retryDialog) }
                retryDialog.show()
            }
            // The sample dialog's action resets the modify screen so the user can enter a fresh
            // password.
            200420, 200421 -> CommonDialogs.showBusPwdSampleDialog(activity, ReloadModifyPwdAfterErrorAction(activity)).show()
            else -> CommonDialogs.createErrorDialog(activity).show()
        }
    }
}
