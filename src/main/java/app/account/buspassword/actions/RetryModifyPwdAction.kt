/*
 * Confirm callback of the 200412 retry dialog; it resets the modify screen for a new password, as
 * ReloadModifyPwdAfterErrorAction does.
 */
package app.account.buspassword.actions

import android.content.Context

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

import app.ui.dialog.DialogHelper

class RetryModifyPwdAction(val activity: BusPwdModifyActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        activity.resetForNewPassword()
    }
}
