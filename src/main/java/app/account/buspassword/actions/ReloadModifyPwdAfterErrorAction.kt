/*
 * Action of the sample dialog shown for codes 200420 and 200421; it resets the modify screen for a
 * new password and ignores both arguments.
 */
package app.account.buspassword.actions

import android.content.Context

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

import app.ui.dialog.DialogHelper

class ReloadModifyPwdAfterErrorAction(val activity: BusPwdModifyActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(p1: Context, p2: DialogHelper) {
        activity.resetForNewPassword()
    }
}
