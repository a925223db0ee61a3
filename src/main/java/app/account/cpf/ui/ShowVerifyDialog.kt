/*
 * Given a dialog, requests an SMS code through the view model with ClearVerificationCodes and
 * VerifyErrorHandler as callbacks. It stores the returned Disposable in the fragment and also
 * returns it to the caller.
 */
package app.account.cpf.ui

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.linkcompany.cpf.CpfPhoneVerificationFragment
import io.reactivex.disposables.Disposable

internal class ShowVerifyDialog(private val fragment: CpfPhoneVerificationFragment) : (DialogHelper) -> Disposable {

    override fun invoke(dialog: DialogHelper): Disposable {
        val disposable: Disposable = fragment.viewModel.sendSmsCode(1, ClearVerificationCodes(dialog,fragment), VerifyErrorHandler(dialog, fragment))
        fragment.destroyDisposables.addAll(disposable)
        return disposable
    }
}
