package mpf.verify

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.account.UserMpfCheckRequest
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
        val name = viewModel.accountInfo.userId
        // The ID number is read from sessionKey, and the request is blocked while it is null or
        // empty.
        val idNumber = viewModel.accountInfo.sessionKey
        val dateOfBirth = viewModel.accountInfo.token
        // -1 is sent when there is no bind request.
        val acctId = AccountSessionManager.getInstance().getBindRequest()?.acctId ?: -1L
        // If any value is null or empty, no request is sent. The error handler closes the dialog
        // and shows the network error dialog, and Disposables.disposed() is returned instead.
        val disposable = if (name.isNullOrEmpty() || idNumber.isNullOrEmpty() || dateOfBirth.isNullOrEmpty()) {
            errorHandler(Throwable("mpf user info incomplete"))
            Disposables.disposed()
        } else {
            ServiceProviders.getAccountProvider()
                .checkMpfUser(AccountSessionManager.getInstance().getUserId(), UserMpfCheckRequest(
                    name,
                    idNumber,
                    dateOfBirth,
                    "",
                    acctId))
                .compose(CommonResponseTransformer())
                .compose(IoToMainTransformer())
                .subscribe(
                    { response ->
                        successAction()
                    },
                    { e ->
                        errorHandler(e)
                    }
                )
        }
        //disposables
        fragment.destroyDisposables.add(disposable)
        return disposable
    }
}
