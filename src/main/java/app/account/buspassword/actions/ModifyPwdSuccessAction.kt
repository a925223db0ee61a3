/*
 * Last step after a successful modify request: it dismisses the progress dialog, shows the
 * modify-success toast, then closes the modify screen.
 */
package app.account.buspassword.actions

import app.account.R

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

import app.divider.AppToast

import app.ui.dialog.DialogHelper

class ModifyPwdSuccessAction(val dialog: DialogHelper, val activity: BusPwdModifyActivity) : () -> Unit {
    override fun invoke() {
        dialog.dialog.dismiss()
        val string = activity.getString(R.string.resources_text_modify_pwd_success)
        AppToast.success(activity, string).show()
        activity.finish()
    }
}
