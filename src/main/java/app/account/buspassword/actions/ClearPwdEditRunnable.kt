/*
 * Empties the et_bus_pwd password field of the modify screen. DelayedClearPwdAction posts this
 * runnable with a 50 ms delay.
 */
package app.account.buspassword.actions

import app.account.R

import cn.belnorex.ui.core.password.GridPaddingPwdEditText

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

class ClearPwdEditRunnable(val activity: BusPwdModifyActivity) : java.lang.Runnable {
    override fun run() {
        activity.findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).setPassword("")
    }
}
