/*
 * Starts the pre-client user info check on submit. It builds navigate and error callbacks that
 * share the progress dialog and hands them to accountViewModel.checkUserInfo. It then registers
 * the returned Disposable with the fragment's destroyDisposables before returning it.
 */
package k.r.b.e.a.i.verification.preclient

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.userverification.preclient.PreClientUserInfoVerifyFragment
import io.reactivex.disposables.Disposable

class PreClientDialogHandler(
    private val fragment: PreClientUserInfoVerifyFragment
) : ((DialogHelper) -> Disposable) {

    override fun invoke(dialog: DialogHelper): Disposable {
        val navigateAction = PreClientNavigateAction(dialog, fragment)
        val errorAction = PreClientErrorHandler(dialog, fragment)
        val d = fragment.accountViewModel.checkUserInfo(navigateAction, errorAction)
        fragment.destroyDisposables.addAll(d)
        return d
    }
}
