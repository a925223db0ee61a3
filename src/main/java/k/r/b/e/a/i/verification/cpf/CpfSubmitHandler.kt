/*
 * Sends the CPF name, ID number and birth date from the view model to the account provider's MPF
 * check on submit. The result goes to CpfSuccessAction or CpfErrorHandler, and both get the same
 * progress dialog so that either outcome closes it.
 */
package k.r.b.e.a.i.verification.cpf

import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.account.UserMpfCheckRequest
import app.account.session.AccountSessionManager
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.userverification.cpf.CpfUserInfoVerifyFragment
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class CpfSubmitHandler(
    private val fragment: CpfUserInfoVerifyFragment
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        val successBlock = CpfSuccessAction(dialog, fragment)
        val errorBlock = CpfErrorHandler(dialog, fragment)

        val accountInfo = fragment.getViewModel().accountInfo
        val name = accountInfo.userId
        val idNumber = accountInfo.sessionKey
        val birthDate = accountInfo.token
        // Falls back to -1 when no user is signed in, so the request can still be built.
        val acctId = AccountSessionManager.get().currentUser()?.acctId ?: -1L
        // The check request is sent only when all three fields are filled in
        val disposable = if (!name.isNullOrEmpty() && !idNumber.isNullOrEmpty() && !birthDate.isNullOrEmpty()) {
            ServiceProviders.getAccountProvider().checkMpfUser(
                AccountSessionManager.get().getUserId(),
                UserMpfCheckRequest(
                name,
                idNumber,
                birthDate,
                "",
                acctId
                )
            ).compose(CommonResponseTransformer())
                .compose(IoToMainTransformer())
                .subscribe({
                successBlock()
            }, {
                errorBlock(it)
            })
        } else { errorBlock(Throwable("cpf user info incomplete")); Disposables.empty() }
        // The disposable is registered with the fragment even when empty, so the returned
        // Disposable is tracked with the fragment's other disposables.
        fragment.destroyDisposables.addAll(disposable)
        return disposable
    }
}
