/*
 * Keeps the reset screen's next button in step with password entry. Any change disables it and a
 * completed password enables it, both through BusPwdReSetFragment.updateNextButton.
 */
package app.account.buspassword.actions

import i.a.f.a.password.PasswordChangeListener
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdReSetFragment

/**
 * 重置密码输入回调
 * 参数: fragment (BusPwdReSetFragment)
 */
internal class ResetPwdInputCallback(
    private val fragment: BusPwdReSetFragment
) : PasswordChangeListener {
    override fun onPasswordChanged(password: String) {
        BusPwdReSetFragment.updateNextButton(fragment, false)
    }

    override fun onPasswordComplete(password: String) {
        BusPwdReSetFragment.updateNextButton(fragment, true)
    }
}
