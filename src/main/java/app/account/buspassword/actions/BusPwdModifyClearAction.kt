/*
 * Dialog callback that restarts the modify flow at its first stage.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity
import com.soltalio.yflink.module.resources.R

class BusPwdModifyClearAction(private val activity: BusPwdModifyActivity) : (Context, DialogHelper) -> Unit {
  override fun invoke(context: Context, dialog: DialogHelper) {
    // An empty oldPassword is what BusPwdModifyInputListener reads as "old password not checked
    // yet".
    activity.viewModel.oldPassword = ""
    activity.setPromptTitle(activity.getString(R.string.resources_text_input_old_bus_pwd_first))
  }
}
