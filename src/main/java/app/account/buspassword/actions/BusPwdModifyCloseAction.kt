/*
 * Dialog callback that closes the password-modify screen without setting a result.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdModifyActivity

class BusPwdModifyCloseAction(private val activity: BusPwdModifyActivity) : (Context, DialogHelper) -> Unit {
  override fun invoke(context: Context, dialog: DialogHelper) {
    activity.finish()
  }
}
