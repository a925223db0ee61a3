/*
 * Keeps BusPwdSetActivity's next button in step with the password input: any change disables it,
 * and it is enabled only once the input reports it is complete.
 */
package app.account.buspassword.actions

import i.a.f.a.password.PasswordChangeListener
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdSetActivity

class BusPwdSetInputListener(private val activity: BusPwdSetActivity) : PasswordChangeListener {
    override fun onPasswordChanged(pwd: String) {
        activity.updateNextButton(false)
    }

    override fun onPasswordComplete(pwd: String) {
        activity.updateNextButton(true)
    }
}
