/*
 * Dialog callback that clears the digit fragment's entered password through resetInput; the
 * context and dialog arguments are not used.
 */
package account.buspwdverify.action

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

internal class DigitalPwdDismissAction(
    private val fragment: DigitalPwdVerifyFragment,
) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        fragment.resetInput()
    }
}
