/*
 * Error callback for enabling biometrics. It closes the progress dialog, then sorts the failure
 * into three outcomes: stay silent, show a toast and end the screen, or show the network-error
 * dialog.
 */
package app.account.buspassword.actions

import android.app.Activity
import app.account.session.CommonDialogs
import app.divider.AppToast
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BiometricsPromptOpenActivity
import com.soltalio.yflink.module.resources.R

class BiometricsOpenErrorAction(private val dialog: DialogHelper, private val activity: BiometricsPromptOpenActivity) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    // Dismissing first means that every branch below leaves with the dialog closed.
    dialog.dialog.dismiss()
    // Any error that is not an ApiException, including the case where its code is null, gets the
    // generic network dialog.
    if (error !is ApiException) {
      CommonDialogs.showNetworkErrorDialog(activity).show()
      return
    }
    val code = error.code
    if (code == null) {
      CommonDialogs.showNetworkErrorDialog(activity).show()
      return
    }
    when (code) {
      // These codes, and the three in the next branch, end with the dialog closed and nothing
      // further shown.
      200009, 200010, 200016, 200026, 1891, 1876 -> {
        // no dialog for these codes
      }
      200414, 1895, 200415 -> {
        // no dialog for these codes
      }
      // For these two codes the screen ends with RESULT_CANCELED, so the caller sees that
      // biometrics was not switched on.
      200008, 200411 -> {
        val errMsg = activity.getString(R.string.resources_text_open_biometrics_failed)
        AppToast.makeError(activity, errMsg).show()
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
      }
      else -> {
        CommonDialogs.showNetworkErrorDialog(activity).show()
      }
    }
  }
}
