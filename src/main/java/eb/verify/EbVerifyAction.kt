package eb.verify

import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.account.UserEbCheckRequest
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.userverification.eb.EbUserInfoVerifyFragment
import io.reactivex.disposables.Disposables
import io.reactivex.disposables.Disposable

/**
 * Sends the EB check for the given dialog. The returned handle is also added to
 * destroyDisposables, so it is disposed with the fragment.
 */
class EbVerifyAction(val fragment: EbUserInfoVerifyFragment) : (DialogHelper) -> Disposable  {
    override fun invoke(dialog: DialogHelper): Disposable {
        val viewModel = fragment.viewModel
        val successAction = EbSuccessAction(dialog, fragment)
        val errorHandler = EbErrorHandler(dialog, fragment)
        // pwdHash holds the policy number and salt the member ID. Each watcher nulls its own slot
        // while its input is invalid.
        val policyNumber = viewModel.accountInfo.pwdHash
        val memberId = viewModel.accountInfo.salt
        val dateOfBirth = viewModel.accountInfo.token
        // -1 is sent when there is no bind request.
        val acctId = AccountSessionManager.getInstance().getBindRequest()?.acctId ?: -1L
        // If any value is null or empty, no request is sent. The error handler closes the dialog
        // and shows the network error dialog, and Disposables.disposed() is returned in place of a request
        // handle.
        val disposable = if (policyNumber.isNullOrEmpty() || memberId.isNullOrEmpty() || dateOfBirth.isNullOrEmpty()) {
            errorHandler(Throwable("eb user info incomplete"))
            Disposables.disposed()
        } else {
            ServiceProviders.getAccountProvider()
                .checkEbUser(AccountSessionManager.getInstance().getUserId(), UserEbCheckRequest(
                    policyNumber,
                    memberId,
                    dateOfBirth,
                    null,
                    null,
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
