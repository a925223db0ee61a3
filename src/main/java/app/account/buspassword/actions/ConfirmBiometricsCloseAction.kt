package app.account.buspassword.actions

import android.content.Context

import app.account.R
import app.base.biometrics.BiometricsManager
import app.base.common.DialogFactory

import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity

import lib.common.toast.Toaster

import app.ui.dialog.DialogHelper

class ConfirmBiometricsCloseAction(val activity: SecurityPasswordManageActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, customDialog: DialogHelper) {
        // The loading dialog starts the close request itself when it is shown.
        val dialog = DialogFactory.createLoadingDialog(activity, onShow = CloseBusPwdHandler)
        // Local biometrics are cleared and the screen refreshed only after dismissal, which the
        // request triggers on both outcomes.
        dialog.setOnDismissListener {
            BiometricsManager.clearBiometrics()
            val string = activity.getString(R.string.resources_text_biometrics_closed)
            Toaster.success(activity, string).show()
            SecurityPasswordManageActivity.refreshBiometricsState(activity)
        }
        dialog.show()
    }
}
