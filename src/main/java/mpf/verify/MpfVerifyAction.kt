package mpf.verify

import account.passcode.service.AccountRequests
import app.account.login.AccountViewModel
import app.account.session.AppState
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.userverification.mpf.MpfUserInfoVerifyFragment
import io.reactivex.disposables.Disposables
import io.reactivex.disposables.Disposable

/**
 * Sends the MPF check for the given dialog. The returned handle is also added to
 * destroyDisposables, so it is disposed with the fragment.
 */
class MpfVerifyAction(val fragment: MpfUserInfoVerifyFragment) : (DialogHelper) -> Disposable  {
    override fun invoke(dialog: DialogHelper): Disposable {
        val viewModel = fragment.viewModel
        val successAction = MpfSuccessAction(dialog, fragment)
        val errorHandler = MpfErrorHandler(dialog, fragment)
        val userId = viewModel.accountInfo.userId
        // The phone value is read from sessionKey, and the request is blocked while it is null or
        // empty.
        val phone = viewModel.accountInfo.sessionKey
        val dateOfBirth = viewModel.accountInfo.token
        // -1 is sent when there is no bind request.
        val acctId = AppState.getInstance().bindRequest?.acctId ?: -1L
        // If any value is null or empty, no request is sent. The error handler closes the dialog
        // and shows the network error dialog, and Disposables.disposed() is returned instead.
        val disposable = if (userId.isNullOrEmpty() || phone.isNullOrEmpty() || dateOfBirth.isNullOrEmpty()) {
            errorHandler(Throwable("mpf user info incomplete"))
            Disposables.disposed()
        } else {
            AccountRequests
                .checkUserMpf(
                    userId,
                    phone,
                    dateOfBirth,
                    "",
                    acctId)
                .subscribe(
                    { response ->
                        AccountViewModel.onMpfAccountSuccess(successAction, response)
                    },
                    { e ->
                        AccountViewModel.logSubmitError(errorHandler, e)
                    }
                )
        }
        //disposables
        fragment.destroyDisposables.add(disposable)
        return disposable
    }
}
