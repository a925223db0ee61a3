package app.account.buspassword.actions

import app.account.R

import cn.belnorex.ui.core.password.GridPaddingPwdEditText

import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

import ui.core.input.PwdInputListener

class BusPwdBiometricsInputCallback(val activity: BusPwdBiometricsOpenActivity) : PwdInputListener {
    override fun onInputComplete(pwd: String) {
        // The password is read from the edit text, not the callback argument, before the loading
        // dialog is shown.
        BusPwdBiometricsOpenActivity.viewModelOf(activity).oldPassword =
                activity.findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).password
        activity.busPwdLoadingDialog.show()
    }

    override fun onInputChange(pwd: String) {
    }
}
