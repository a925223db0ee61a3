/*
 * Starts the EPS check for the entered id and password. On subscribe it builds the random key auth
 * and chains requestEpsCheck with it. The response or error then goes through the view model to
 * EpsCheckSuccessHandler or EpsCheckErrorHandler.
 */
package app.account.login.eps.callbacks

import app.account.login.PhoneLoginViewModel
import app.resources.drawable2.ViewIds
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.library.resources.widget.EditTextFieldView
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment
import com.soltalio.yflink.network.model.account.EpsCheckResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

internal class EpsLoginClickHandler(
    private val fragment: EPSLoginFragment
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        // A missing text value becomes an empty string, and the request is still sent.
        val epsId = fragment.requireView().findViewById<EditTextFieldView>(
            ViewIds.cet_id
        ).text?.toString() ?: ""
        val password = fragment.requireView().findViewById<EditTextFieldView>(
            ViewIds.cet_password
        ).text?.toString() ?: ""
        val vm = fragment.viewModel
        val success = EpsCheckSuccessHandler(dialog, fragment, epsId)
        val error = EpsCheckErrorHandler(dialog, fragment)
        val disposable =
            Observable.fromCallable { PhoneLoginViewModel.Companion.buildRndKeyAuth() }.flatMap {
                vm.requestEpsCheck(
                    epsId, password, it
                )
            }.subscribe(
                { t: EpsCheckResponse ->
                    vm.onEpsCheckSuccess(success, t)
                },
                { t: Throwable ->
                    vm.onEpsCheckError(error, t)
                }
            )
        // Registering the request in destroyDisposables lets the fragment dispose it with its
        // other disposables. The same handle is returned to the caller.
        fragment.destroyDisposables.addAll(disposable)
        return disposable
    }
}
