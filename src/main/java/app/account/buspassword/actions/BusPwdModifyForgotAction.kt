/*
 * Dialog action that simply closes BusPwdModifyActivity, ignoring both the context and the dialog.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

class BusPwdModifyForgotAction(private val activity: BusPwdModifyActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(v: Context, dialog: DialogHelper) {
        activity.finish()
    }
}
