/*
 * Ends the bind precautions screen with RESULT_OK and closes it; the Intent it receives is
 * ignored, so no result data is returned.
 */
package app.account.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity

class BindPrecautionsOkAction(private val activity: BindPrecautionsActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        activity.setResult(RESULT_OK)
        activity.finish()
    }
}
