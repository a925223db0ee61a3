package app.account.buspassword.actions

import account.passcode.service.BusPasswordService
import app.account.session.AccountSessionManager
import app.account.session.HttpRequestFactory
import app.rx.RxExtensions
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdReSetFragment
import com.soltalio.yflink.network.model.account.BusPasswordResetData
import com.soltalio.yflink.network.model.account.BusPasswordResetRequest
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * Starts the bus password reset and returns its subscription, which is also registered with the
 * fragment so it is disposed along with it.
 */
class BusPwdResetAction(private val fragment: BusPwdReSetFragment) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        val viewModel = BusPwdReSetFragment.fetchViewModel(fragment)
        val successAction = PwdResetSuccessAction(dialog, fragment)
        val errorAction = ResetPwdErrorHandler(dialog, fragment)

        val sessionId = AccountSessionManager.getInstance().getSessionId()
        val bindRequest = AccountSessionManager.getInstance().getBindRequest()
        // With no bind request, the request carries -1 as the account id instead of failing here.
        val acctId = bindRequest?.acctId ?: -1L

        val accountInfo = viewModel.accountInfo
        val userId = accountInfo.userId
        val sessionKey = accountInfo.sessionKey
        val token = accountInfo.token
        val pwdHash = accountInfo.pwdHash
        val salt = accountInfo.salt

        val hasToken = !token.isNullOrEmpty()
        val hasVerifiedSessionKey = viewModel.isVerified && !sessionKey.isNullOrEmpty()

        // A request is sent only with a non-empty token or a verified non-empty session key, plus
        // a non-empty mobile number.
        val disposable = if ((hasToken || hasVerifiedSessionKey) && viewModel.mobileNo.isNotEmpty()) {
            val passCode = viewModel.mobileNo
            val accountNumber = viewModel.accountNo
            val sessionToken = AccountSessionManager.getInstance().getSessionToken()
            val encryptionRequest = BusPasswordResetRequest(
                sessionId, acctId, userId, sessionKey, token,
                BusPasswordService.accountProvider.provide(), null, pwdHash, salt, passCode, accountNumber, 1
            )

            // The encrypted reset response is passed on to resetPasscode, and success runs only
            // after both steps finish.
            RxExtensions.prepareResult(
                RxExtensions.prepareRequest(
                    HttpRequestFactory.busPasswordEncryptProvider.resetBusPwd(sessionToken, encryptionRequest)
                ).flatMap<BusPasswordResetData> { data -> BusPasswordService.resetPasscode(data) }
            )
                .doOnSubscribe { BusPasswordService.onResetSubscribe(it) }
                .doOnSuccess { BusPasswordService.onResetSuccess(it) }
                .doOnError { BusPasswordService.onResetError(it) }
                .subscribe({ successAction() }, { errorAction(it) })
        } else {
            // Incomplete account data goes through the same error handler as a failed request, and
            // an empty disposable is returned.
            errorAction.invoke(Throwable("user info incomplete"))
            Disposables.empty()
        }

        // The disposable is added even when empty, so the returned value is always tracked by the
        // fragment.
        fragment.destroyDisposables.addAll(disposable)
        return disposable
    }
}
