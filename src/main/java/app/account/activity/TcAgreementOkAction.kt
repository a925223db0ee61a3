/*
 * Ends the agreement screen with RESULT_OK and closes it; the Intent it receives is ignored, so no
 * data is returned.
 */
package app.account.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.soltalio.yflink.module.account.controller.TCAgreementActivity

class TcAgreementOkAction(private val activity: TCAgreementActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        activity.setResult(RESULT_OK)
        activity.finish()
    }
}
