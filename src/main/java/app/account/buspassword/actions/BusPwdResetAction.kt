/*
 * Sends a bus password reset for BusPwdReSetFragment and routes the outcome to
 * PwdResetSuccessAction or ResetPwdErrorHandler. It reads session data from AccountSessionManager
 * and identity fields from the view model's accountInfo, checks that enough of them are present,
 * and then chains the reset call with a reload. Either way the returned Disposable is also
 * registered with the fragment.
 */
package app.account.buspassword.actions

import account.passcode.service.BusPasswordService
import app.account.session.AccountSessionManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspassword.BusPwdReSetFragment
import com.soltalio.yflink.network.model.account.BusPasswordResetData
import com.soltalio.yflink.network.model.account.BusPasswordResetRequest
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class BusPwdResetAction(private val fragment: BusPwdReSetFragment) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        val viewModel = fragment.viewModel
        val successAction = PwdResetSuccessAction(dialog, fragment)
        val errorAction = ResetPwdErrorHandler(dialog, fragment)

        val sessionId = AccountSessionManager.getInstance().getSessionId()
        val bindRequest = AccountSessionManager.getInstance().getBindRequest()
        // With no bind request, acctId and bindType both fall back to -1 rather than aborting.
        val acctId = bindRequest?.acctId ?: -1L

        val accountInfo = viewModel.accountInfo
        // accountInfo fields map to request fields by position as they stand, for example
        // sessionKey goes in as idNumber and token as birthDate.
        val name = accountInfo.userId
        val idNumber = accountInfo.sessionKey
        val birthDate = accountInfo.token
        val policyNo = accountInfo.pwdHash
        val certNo = accountInfo.salt

        val hasBirthDate = !birthDate.isNullOrEmpty()
        val hasVerifiedIdNumber = viewModel.isVerified && !idNumber.isNullOrEmpty()

        // A request is sent only with a non-empty birth date or a verified non-empty ID number, plus
        // a non-empty new password.
        val disposable = if ((hasBirthDate || hasVerifiedIdNumber) && viewModel.newPassword.isNotEmpty()) {
            val newPassword = viewModel.newPassword
            val verifyCode = viewModel.verifyCode
            val sessionToken = AccountSessionManager.getInstance().getSessionToken()
            val encryptionRequest = BusPasswordResetRequest(
                bindRequest?.bindType ?: -1, acctId, name, idNumber, birthDate,
                AccountSessionManager.getInstance().getMobileNumber(), null, policyNo, certNo, newPassword, verifyCode, 1
            )
            // The reset runs on the io scheduler, then reloadAfterReset runs on its result, and
            // the callbacks run on the main thread; the doOn hooks fire before successAction or
            // errorAction.
            BusPasswordService.resetPassword(sessionToken, encryptionRequest)
                .flatMap<BusPasswordResetData> { data -> BusPasswordService.reloadAfterReset(data) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { BusPasswordService.onResetSubscribe(it) }
                .doOnSuccess { BusPasswordService.onResetSuccess(it) }
                .doOnError { BusPasswordService.onResetError(it) }
                .subscribe({ successAction() }, { errorAction(it) })
        } else {
            // An incomplete input calls the error handler synchronously, before any network work,
            // and returns an empty Disposable so the caller's contract stays the same.
            errorAction.invoke(Throwable("user info incomplete"))
            Disposables.empty()
        }

        // Registering here lets the fragment dispose of an in-flight reset when it is destroyed.
        fragment.destroyDisposables.addAll(disposable)
        return disposable
    }
}
