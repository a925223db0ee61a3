/*
 * Ends the auto-unbind tips screen with RESULT_OK and closes it; the Intent it receives is
 * ignored, so no result data goes back.
 */
package app.account.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.soltalio.yflink.module.account.controller.AutoUnbindTipsActivity

class AutoUnbindOkAction(private val activity: AutoUnbindTipsActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        activity.setResult(RESULT_OK)
        activity.finish()
    }
}
