/*
 * Passes the given result code and optional data through as the tips screen's own result, then
 * closes the screen.
 */
package app.account.activity

import android.content.Intent
import com.soltalio.yflink.module.account.controller.AutoUnbindTipsActivity

class AutoUnbindResultAction(private val activity: AutoUnbindTipsActivity) : (Int, Intent?) -> Unit {
    override fun invoke(resultCode: Int, data: Intent?) {
        activity.setResult(resultCode, data)
        activity.finish()
    }
}
