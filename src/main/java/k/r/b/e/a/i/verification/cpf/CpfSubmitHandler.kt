package k.r.b.e.a.i.verification.cpf

import app.account.login.AccountViewModel
import account.passcode.service.AccountRequests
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

        val accountInfo = fragment.viewModel.accountInfo
        val userId = accountInfo.userId
        val accountNo = accountInfo.accountNo
        val token = accountInfo.token
        // With no current user, the request is sent with -1 as the account id.
        val uid = AccountSessionManager.get().currentUser()?.accountId ?: -1L
        // The check request is sent only when all three fields are filled in
        val disposable = if (!userId.isNullOrEmpty() && !accountNo.isNullOrEmpty() && !token.isNullOrEmpty()) {
            AccountRequests.bindMpfAccount(
                userId,
                accountNo,
                token,
                "",
                uid
            ).subscribe({
                AccountViewModel.onMpfCheckPassed(successBlock, it)
            }, {
                AccountViewModel.logMpfError(errorBlock, it)
            })
        } else { errorBlock(Throwable("cpf user info incomplete")); Disposables.empty() }
        // Both branches' Disposables are tracked by the fragment.
        fragment.destroyDisposables.addAll(disposable)
        return disposable
    }
}
