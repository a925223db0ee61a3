package app.account.buspassword.actions

import android.content.Context

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

import ui.core.dialog.CustomDialog

class ReloadModifyPwdAfterErrorAction(val activity: BusPwdModifyActivity) : (Context, CustomDialog) -> Unit {
    override fun invoke(p1: Context, p2: CustomDialog) {
        // Used by the action dialog for codes 200420 and 200421; it resets the password input.
        BusPwdModifyActivity.resetPasswordInput(activity)
    }
}
