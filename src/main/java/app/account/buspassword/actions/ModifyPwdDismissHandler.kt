/*
 * Dialog button action that finishes the password-modify activity without using the context or
 * dialog it is given.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

class ModifyPwdDismissHandler(private val activity: BusPwdModifyActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, helper: DialogHelper) {
        activity.finish()
    }
}
