/*
 * Success callback for the biometrics prompt. It ends the set screen with RESULT_OK and ignores
 * the returned Intent.
 */
package app.account.buspassword.actions

import android.app.Activity
import android.content.Intent
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdSetActivity

class BusPwdSetResultAction(private val activity: BusPwdSetActivity) : (Intent) -> Unit {
  override fun invoke(data: Intent) {
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
  }
}
