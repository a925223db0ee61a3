/*
 * Ends the auto-unbind tips screen with RESULT_CANCELED and no data, then closes it.
 */
package app.account.activity

import android.app.Activity.RESULT_CANCELED
import com.soltalio.yflink.module.account.controller.AutoUnbindTipsActivity

class AutoUnbindCancelAction(private val activity: AutoUnbindTipsActivity) : () -> Unit {
    override fun invoke() {
        activity.setResult(RESULT_CANCELED)
        activity.finish()
    }
}
