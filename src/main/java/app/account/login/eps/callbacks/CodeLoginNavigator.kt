/*
 * Starts the code-login activity for a result and, when it returns, moves the phone-login fragment
 * to the verification screen with the scanned phone number.
 */
package app.account.login.eps.callbacks

import android.content.Intent
import androidx.core.os.bundleOf
import app.account.R
import app.route.hooks.TaskRouter
import androidx.navigation.fragment.NavHostFragment
import com.soltalio.yflink.module.account.controller.login.PhoneLoginFragment

internal class CodeLoginNavigator(private val fragment: PhoneLoginFragment) : Function1<Unit, Unit> {
    override fun invoke(ignore: Unit) {
        // On result this sets loginType and smsType to 1 and forwards the QR_CODE_PHONE extra.
        // BaseVerificationCodeFragment reads that extra and uses an empty string if it is null.
        TaskRouter.routeToForResult(fragment, "/account/CodeLoginActivity", onResult = { intent: Intent ->
            fragment.viewModel.loginType = 1
            fragment.viewModel.smsType = 1
            NavHostFragment.findNavController(fragment)
                .navigate(
                    R.id.account_action_phone_login_to_verification,
                    bundleOf(
                        "QR_CODE_PHONE" to intent.getStringExtra("QR_CODE_PHONE")
                    )
                )
        })
    }
}
