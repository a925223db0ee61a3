/*
 * Dialog action that restarts the modify flow at its first step by clearing the stored old
 * password and restoring the prompt that asks for it.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import app.resources.drawable2.StringResources
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

class BusPwdModifyRetryAction(private val activity: BusPwdModifyActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(v: Context, dialog: DialogHelper) {
        // Clearing oldPassword means the next entry is treated as the old password again, not as a
        // new one.
        activity.viewModel.oldPassword = ""
        activity.setPromptTitle(activity.getString(StringResources.resources_text_input_old_bus_pwd_first))
    }
}
