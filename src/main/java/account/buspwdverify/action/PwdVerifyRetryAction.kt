/*
 * Retry dialog action that sends key code 1003 to the verify fragment, the same code
 * PwdVerifyRequestAction sends.
 */
package account.buspwdverify.action

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

class PwdVerifyRetryAction(private val fragment: DigitalPwdVerifyFragment) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        fragment.onNumberKeyClick(1003)
    }
}
