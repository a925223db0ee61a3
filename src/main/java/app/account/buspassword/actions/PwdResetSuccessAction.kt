/*
 * Success callback for a password reset. It closes the dialog and shows a secondary toast with the
 * modify-success text, then sets RESULT_OK on the host activity and finishes it.
 */
package app.account.buspassword.actions

import android.app.Activity
import app.divider.AppToast
import app.resources.drawable2.StringResources
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdReSetFragment

/**
 * 密码重置成功操作
 * 参数: dialog (DialogHelper), fragment (BusPwdReSetFragment)
 */
internal class PwdResetSuccessAction(
    private val dialog: DialogHelper,
    private val fragment: BusPwdReSetFragment
) : () -> Unit {
    override fun invoke() {
        dialog.dialog.dismiss()
        // The fragment must be attached here, because context!! throws otherwise.
        AppToast.makeSecondary(
            fragment.context!!,
            fragment.getString(StringResources.resources_text_modify_pwd_success)
        ).show()
        fragment.activity?.setResult(Activity.RESULT_OK)
        fragment.activity?.finish()
    }
}
