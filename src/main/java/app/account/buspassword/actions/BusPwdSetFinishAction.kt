/*
 * Dialog action that simply closes BusPwdSetActivity, ignoring both the context and the dialog.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdSetActivity

class BusPwdSetFinishAction(private val activity: BusPwdSetActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(v: Context, dialog: DialogHelper) {
        activity.finish()
    }
}
