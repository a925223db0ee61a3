package app.account.buspassword.actions

import android.content.Context

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

import ui.core.dialog.CustomDialog

class RetryModifyPwdAction(val activity: BusPwdModifyActivity) : (Context, CustomDialog) -> Unit {
    override fun invoke(context: Context, dialog: CustomDialog) {
        // Retry only resets the input; no request is resent here.
        BusPwdModifyActivity.resetPasswordInput(activity)
    }
}
