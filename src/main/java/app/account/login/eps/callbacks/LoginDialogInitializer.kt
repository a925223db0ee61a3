/*
 * Given a dialog, starts sending an SMS code of type 1 through the EPS login fragment's view
 * model. It passes the dialog and fragment to the success and error callbacks.
 */
package app.account.login.eps.callbacks

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment
import io.reactivex.disposables.Disposable

internal class LoginDialogInitializer(private val fragment: EPSLoginFragment) :
    Function1<DialogHelper, Disposable> {

    override fun invoke(dialog: DialogHelper): Disposable {
        val compositeDisposable =
            fragment.viewModel
                .sendSmsCode(1, EpsDismissNavigator(dialog, fragment), EpsLoginErrorHandler(dialog, fragment))
        // The disposable is added to the fragment's destroyDisposables and is also returned to the
        // caller.
        fragment.destroyDisposables.add(compositeDisposable)
        return compositeDisposable
    }

}
