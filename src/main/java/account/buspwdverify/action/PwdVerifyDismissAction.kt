/*
 * Dialog action that reports a null result to the fragment's verify listener; if no listener is
 * set, nothing happens.
 */
package account.buspwdverify.action

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

class PwdVerifyDismissAction(private val fragment: DigitalPwdVerifyFragment) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        fragment.verifyListener?.onResult(null)
    }
}
