/*
 * Opens the code-login route. When that route reports success, it passes the result Intent to
 * QrPhoneNavigator, which moves on to verification.
 */
package app.account.login.eps.callbacks

import app.route.hooks.TaskRouter
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment

internal class EpsCodeLoginNavigator(
    private val fragment: EPSLoginFragment
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        TaskRouter.navigateFragmentWithCallbacks(
            fragment,
            "/account/CodeLoginActivity",
            onSuccess = QrPhoneNavigator(fragment)
        )
    }
}
