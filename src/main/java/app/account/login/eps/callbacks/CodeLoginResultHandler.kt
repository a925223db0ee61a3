/*
 * Reacts to any result intent by calling the activity's handleResultIntent, without reading the
 * intent.
 */
package app.account.login.eps.callbacks

import android.content.Intent
import com.soltalio.yflink.module.account.controller.login.CodeLoginActivity

internal class CodeLoginResultHandler(private val activity: CodeLoginActivity) : Function1<Intent, Unit> {

    override fun invoke(it: Intent) {
        activity.handleResultIntent()
    }

}
