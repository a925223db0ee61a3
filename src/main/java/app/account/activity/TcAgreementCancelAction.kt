/*
 * Ends the agreement screen with RESULT_CANCELED and no data, then closes it.
 */
package app.account.activity

import android.app.Activity.RESULT_CANCELED
import com.soltalio.yflink.module.account.controller.TCAgreementActivity

class TcAgreementCancelAction(private val activity: TCAgreementActivity) : () -> Unit {
    override fun invoke() {
        activity.setResult(RESULT_CANCELED)
        activity.finish()
    }
}
