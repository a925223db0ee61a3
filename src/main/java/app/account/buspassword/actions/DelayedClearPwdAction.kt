/*
 * Cancel path of the 200412 retry dialog in ModifyPwdSubmitErrorHandler; it clears the password
 * field shortly after cancel.
 */
package app.account.buspassword.actions

import android.content.Context

import app.account.R

import cn.belnorex.ui.core.password.GridPaddingPwdEditText

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

import app.ui.dialog.DialogHelper

class DelayedClearPwdAction(val activity: BusPwdModifyActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(p1: Context, p2: DialogHelper) {
        // postDelayed runs ClearPwdEditRunnable on the view's thread 50 ms later, not immediately.
        activity.findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).postDelayed(ClearPwdEditRunnable(activity), 50L)
    }
}
