/*
 * Runs after the new password is saved. It closes the progress dialog, then either finishes
 * straight away or first offers to enable biometrics.
 */
package app.account.buspassword.actions

import android.app.Activity
import app.biometrics.BiometricHelper
import app.divider.AppToast
import app.route.hooks.routeToForResult
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdSetActivity
import com.soltalio.yflink.module.resources.R

class BusPwdSetSuccessAction(private val dialog: DialogHelper, private val activity: BusPwdSetActivity) : () -> Unit {
  override fun invoke() {
    dialog.dialog.dismiss()
    // If the device cannot authenticate, the user sees a success toast and the screen ends with
    // RESULT_OK.
    if (!BiometricHelper.canAuthenticate(activity, null)) {
      val succStr = activity.getString(R.string.resources_text_set_pwd_success)
      AppToast.makeSecondary(activity, succStr).show()
      activity.setResult(Activity.RESULT_OK)
      activity.finish()
      return
    }
    // Otherwise the biometrics prompt opens. Its success and error callbacks both set RESULT_OK,
    // so the caller gets the same result either way.
    routeToForResult(activity, "/account/BiometricsPromptOpenActivity", BusPwdSetPostcardAction(activity),
        successCallback = BusPwdSetResultAction(activity), errorCallback = BusPwdSetCancelAction(activity))
  }
}
