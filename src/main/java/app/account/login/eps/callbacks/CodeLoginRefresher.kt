package app.account.login.eps.callbacks

import com.soltalio.yflink.module.account.controller.login.CodeLoginActivity

/**
 * The picker came back without an image: scanning goes on.
 */
internal class CodeLoginRefresher(private val activity: CodeLoginActivity) : () -> Unit {
    override fun invoke() {
        activity.handleResultIntent()
    }
}
