/*
 * Callback that dismisses the given dialog and then changes the password-modify activity's prompt
 * title to the request for a new bus password.
 */
package app.account.buspassword.actions

import app.account.R.string as AccountStringIds
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

class ModifyPwdPromptAction(private val dialog: DialogHelper, private val activity: BusPwdModifyActivity) : () -> Unit {
    override fun invoke() {
        dialog.dialog.dismiss()
        activity.setPromptTitle(activity.getString(AccountStringIds.resources_text_input_new_bus_pwd))
    }
}
