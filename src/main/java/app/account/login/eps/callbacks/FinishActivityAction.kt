/*
 * Closes the code-login activity when invoked, as a no-argument callback.
 */
package app.account.login.eps.callbacks

import com.soltalio.yflink.module.account.controller.login.CodeLoginActivity

internal class FinishActivityAction(private val activity: CodeLoginActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }

}
