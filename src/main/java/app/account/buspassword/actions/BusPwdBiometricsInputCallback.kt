/*
 * Password listener for the biometrics-open screen. When entry completes, it stores the field's
 * password as the view model's old password and shows the check-loading dialog.
 */
package app.account.buspassword.actions

import app.account.R

import cn.belnorex.ui.core.password.GridPaddingPwdEditText

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

import i.a.f.a.password.PasswordChangeListener

class BusPwdBiometricsInputCallback(val activity: BusPwdBiometricsOpenActivity) : PasswordChangeListener {
    override fun onPasswordComplete(pwd: String) {
        // The value comes from the et_bus_pwd view, not from the pwd argument.
        activity.viewModel.oldPassword =
                activity.findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).password
        activity.checkLoadingDialog.show()
    }

    /**
     * Intermediate edits are ignored.
     */
    override fun onPasswordChanged(pwd: String) {
    }
}
