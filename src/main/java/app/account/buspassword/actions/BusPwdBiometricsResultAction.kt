/*
 * Dialog callback that ends the biometrics-open screen.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdBiometricsOpenActivity

class BusPwdBiometricsResultAction(private val activity: BusPwdBiometricsOpenActivity) : (Context, DialogHelper) -> Unit {
  override fun invoke(context: Context, dialog: DialogHelper) {
    // The result code 1 equals Activity.RESULT_FIRST_USER, which is different from RESULT_OK (-1).
    activity.setResult(1)
    activity.finish()
  }
}
