/*
 * Dialog callback that resets the password entry on the set screen so the user can try again.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdSetActivity

class BusPwdSetRetryAction(private val activity: BusPwdSetActivity) : (Context, DialogHelper) -> Unit {
  override fun invoke(context: Context, dialog: DialogHelper) {
    activity.resetPassword()
  }
}
