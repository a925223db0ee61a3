package app.account.buspassword.actions

import android.content.Context

import app.account.R
import app.account.session.CommonDialogs
import app.biometrics.BiometricHelper

import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity

import app.divider.AppToast

import app.ui.dialog.DialogHelper

class ConfirmBiometricsCloseAction(val activity: SecurityPasswordManageActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, customDialog: DialogHelper) {
        // The loading dialog starts the close request itself when it is shown.
        val dialog = CommonDialogs.showLoadingDialogWithTips(activity, onShow = CloseBusPwdHandler)
        // Local biometrics are cleared and the screen refreshed only after dismissal, which the
        // request triggers on both outcomes.
        dialog.addOnDismissListener {
            BiometricHelper.clearBiometrics()
            val string = activity.getString(R.string.resources_text_biometrics_closed)
            AppToast.success(activity, string).show()
            activity.refreshItems()
        }
        dialog.show()
    }
}
