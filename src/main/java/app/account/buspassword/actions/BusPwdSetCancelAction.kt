/*
 * Error callback for the biometrics prompt launched after setting a password. It still ends the
 * screen with RESULT_OK.
 */
package app.account.buspassword.actions

import android.app.Activity
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdSetActivity

class BusPwdSetCancelAction(private val activity: BusPwdSetActivity) : () -> Unit {
  override fun invoke() {
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
  }
}
