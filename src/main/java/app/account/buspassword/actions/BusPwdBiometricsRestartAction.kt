/*
 * Dialog callback that clears the entered password on the biometrics-open screen so the user can
 * enter it again.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

class BusPwdBiometricsRestartAction(private val activity: BusPwdBiometricsOpenActivity) : (Context, DialogHelper) -> Unit {
  override fun invoke(context: Context, dialog: DialogHelper) {
    activity.clearPassword()
  }
}
