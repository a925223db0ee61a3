/*
 * Dialog callback that finishes the biometrics-open screen with result code 1, the same outcome as
 * FinishBiometricsOpenAction.
 */
package app.account.buspassword.actions

import android.content.Context

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

import app.ui.dialog.DialogHelper

class FinishWithResultAction(val activity: BusPwdBiometricsOpenActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        activity.setResult(1)
        activity.finish()
    }
}
