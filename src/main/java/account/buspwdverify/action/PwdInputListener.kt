/*
 * Password-entry listener that ignores partial input; once entry is complete it stores the full
 * value in the view model's bizCode and shows the loading dialog.
 */
package account.buspwdverify.action

import i.a.f.a.password.PasswordChangeListener
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

class PwdInputListener(private val fragment: DigitalPwdVerifyFragment) : PasswordChangeListener {
    override fun onPasswordChanged(pwd: String) {}

    override fun onPasswordComplete(pwd: String) {
        fragment.viewModel.bizCode = pwd
        fragment.loadingDialog.show()
    }
}
