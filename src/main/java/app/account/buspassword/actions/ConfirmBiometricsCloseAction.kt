package app.account.buspassword.actions

import android.content.Context

import app.account.R
import app.account.session.CommonDialogs
import app.account.session.PasscodeManager
import app.biometrics.BiometricHelper

import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity

import app.divider.AppToast

import app.ui.dialog.DialogHelper

class ConfirmBiometricsCloseAction(val activity: SecurityPasswordManageActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, customDialog: DialogHelper) {
        // The loading dialog starts the close request itself when it is shown.
        val dialog = CommonDialogs.showLoadingDialogWithTips(activity, onShow = CloseBusPwdHandler)
        // The request dismisses the dialog on both outcomes. Local biometrics are cleared and the
        // 'closed' toast shown only when the server has turned them off (status no longer 1);
        // otherwise the failure is told. The screen is refreshed either way.
        dialog.addOnDismissListener {
            if (PasscodeManager.getInstance().getBiometricStatus() != 1) {
                BiometricHelper.clearBiometrics()
                val string = activity.getString(R.string.resources_text_biometrics_closed)
                AppToast.success(activity, string).show()
            } else {
                AppToast.makeNeutral(activity, activity.getString(R.string.resources_text_network_exception_and_retry)).show()
            }
            activity.refreshItems()
        }
        dialog.show()
    }
}
