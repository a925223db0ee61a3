/*
 * Opens buildFileListUrl, not the type variant the Cpf, Eb and Mpf actions use, with needToLogin
 * and needBusPwd true.
 */
package app.home.menu

import android.content.Context
import app.account.session.H5PathRepository
import app.route.hooks.TaskRouter

object OpenMyFileAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        TaskRouter.openWebUrl(context, H5PathRepository.instance.buildFileListUrl(), needToLogin = true, needBusPwd = true)
    }
}
