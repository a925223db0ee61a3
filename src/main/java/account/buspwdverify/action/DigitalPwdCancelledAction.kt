/*
 * Dialog callback that ignores its context and dialog arguments and forwards the cancel to the
 * digit fragment as onNumberKeyClick(1004).
 */
package account.buspwdverify.action

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

internal class DigitalPwdCancelledAction(
    private val fragment: DigitalPwdVerifyFragment,
) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        fragment.onNumberKeyClick(1004)
    }
}
