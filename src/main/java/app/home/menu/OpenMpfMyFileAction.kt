/*
 * Opens the H5PathRepository type file-list URL via TaskRouter.openWebUrl; needToLogin and
 * needBusPwd are both passed as true here.
 */
package app.home.menu

import android.content.Context
import app.account.session.H5PathRepository
import app.route.hooks.TaskRouter

object OpenMpfMyFileAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        TaskRouter.openWebUrl(context, H5PathRepository.instance.buildTypeFileListUrl(), needToLogin = true, needBusPwd = true)
    }
}
