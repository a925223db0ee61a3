package app.account.buspassword.actions

import android.content.Context

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

import ui.core.dialog.CustomDialog

class FinishWithResultAction(val activity: BusPwdBiometricsOpenActivity) : (Context, CustomDialog) -> Unit {
    override fun invoke(context: Context, dialog: CustomDialog) {
        // Sets result code 1 before finishing so the caller receives it.
        activity.setResult(1)
        activity.finish()
    }
}
