package app.account.login.eps.callbacks

import android.content.Intent
import android.os.Bundle
import app.account.R.id as ViewIds
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Success callback for the code-login route. It sets smsType to 1, which selects the phone-number
 * branch in VerifyCodeLoginAction.
 */
internal class QrPhoneNavigator(
    private val fragment: EPSLoginFragment
) : (Intent) -> Unit {
    override fun invoke(data: Intent) {
        with(fragment.viewModel) {
            this.loginType = 1
            this.smsType = 1
        }
        NavHostFragment.findNavController(fragment).navigate(
            ViewIds.account_action_eps_login_to_verification,
            Bundle().apply {
                // A missing extra is passed on as null.
                putString("QR_CODE_PHONE", data.getStringExtra("QR_CODE_PHONE"))
            }
        )
    }
}
