/*
 * Dialog button callback that ignores its context and dialog arguments and sends the reset
 * fragment back to its first step.
 */
package app.account.buspassword.actions

import android.content.Context
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdReSetFragment

/**
 * 重发验证码操作
 * 参数: fragment (BusPwdReSetFragment)
 */
internal class ResendCodeAction(
    private val fragment: BusPwdReSetFragment
) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        BusPwdReSetFragment.resetToFirstStep(fragment)
    }
}
