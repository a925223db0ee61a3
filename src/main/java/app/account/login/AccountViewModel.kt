/*
 * Runs account checks through AccountRequests: an identity check on fields of accountInfo, and
 * sending and verifying SMS codes for the session mobile number. Each request is subscribed at
 * once and its Disposable is returned, so the caller owns cancellation. Results reach the caller
 * only through successBlock or errorBlock, routed via private companion helpers. A successful
 * sendSmsCode starts a countdown, observeSmsCountdown exposes it as LiveData, and a successful
 * verifyCode stops it. The check-email callbacks publish their outcome through emailResult.
 */
package app.account.login

import account.login.auth.AuthInfo
import account.passcode.service.AccountRequests
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.session.AccountSessionManager
import app.verifycode.getDisposable
import app.verifycode.getIntervalSubject
import app.verifycode.startInterval
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.BusPasswordResetData
import com.soltalio.yflink.network.model.account.CheckEmailData
import com.soltalio.yflink.network.model.account.UserEbCheckResponse
import com.soltalio.yflink.network.model.account.UserMpfCheckResponse
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * Each SMS call pairs the fixed 3 with the session mobile number and the SMS type; the same triple must
 * reach startInterval, getIntervalSubject and getDisposable, or they address different countdowns.
 */
class AccountViewModel : ViewModel() , SmsCodeSender{

    /**
     * When true, checkUserInfo can authenticate with only an ID number present; nothing in this
     * class sets it.
     */
    var isVerified: Boolean = false
    /**
     * checkUserInfo reads name, ID number and birth date from userId, sessionKey and token, in
     * that order.
     */
    var accountInfo: AuthInfo = AuthInfo()
    var newPassword: String = ""
    var verifyCode: String = ""
    /** The user-info identity check (name, ID number and birth date in accountInfo). */
    fun submit(successBlock: () -> Unit, errorBlock: (error: Throwable) -> Unit): Disposable =
        checkUserInfo(successBlock, errorBlock)

    /**
     * Returns the authentication subscription, or Disposables.empty() when input is rejected
     * without a network call; in that case errorBlock has already run before the return.
     */
    fun checkUserInfo(successBlock: () -> Unit, errorBlock: (error: Throwable) -> Unit): Disposable {
        val name =  accountInfo.userId
        val idNumber =  accountInfo.sessionKey
        val birthDate =  accountInfo.token
        // Any missing credential takes this branch. Authentication still runs if the user is
        // verified and has an ID number, even when the name or birth date is empty.
        return if (name.isNullOrEmpty() || idNumber.isNullOrEmpty() || birthDate.isNullOrEmpty()) {
            if (isVerified && !idNumber.isNullOrEmpty()) {
                // Name and birth date are passed as they are, possibly null or empty.
                AccountRequests.userAuthentication(name, idNumber,birthDate)
                    .subscribe({ onAccountSuccess(successBlock,it) },
                        { error -> logVerifyError(errorBlock,error) })
            } else {
                // Reached when isVerified is false or the ID number is null or empty.
                errorBlock(Throwable("user info incomplete"))
                Disposables.empty()
            }
        } else {
            AccountRequests.userAuthentication(name, idNumber,birthDate)
                .subscribe({ onAccountSuccess(successBlock,it) },
                    { error -> logVerifyError(errorBlock,error) })
        }
    }
    /**
     * Subscription callbacks; each forwards to the caller's block, and only onSmsSent,
     * onVerifyCodeChecked and the two email handlers do more.
     */
    private companion object {

        private fun logAccountError(errorBlock: (error: Throwable) -> Unit, error: Throwable) = errorBlock(error)

        private fun onAccountSuccess(successBlock: () -> Unit, it: EmptyData) = successBlock()

        private fun logVerifyError(errorBlock: (error: Throwable) -> Unit, error: Throwable) = errorBlock(error)

        private fun onSmsSent(
            mViewModel: AccountViewModel,
            type: Int,
            successBlock: () -> Unit,
            it: EmptyData
        ) {
            // The countdown starts only after the server accepts the send, and before successBlock
            // runs.
            startInterval(
                3,
                AccountSessionManager.getInstance().getMobileNumber(),
                type
            )
            successBlock()
        }

        private fun onVerifyCodeChecked(
            successBlock: () -> Unit,
            type: Int,
            it: EmptyData,
        ) {
            successBlock()
            // successBlock runs first, then the countdown is stopped; the isDisposed check skips a
            // countdown that already ended or was stopped.
            getDisposable(
                3,
                AccountSessionManager.getInstance().getMobileNumber(),
                type
            ).apply {
                if (!isDisposed) dispose()
            }
        }

        private fun logVerifyCodeError(errorBlock: (error: Throwable) -> Unit, error: Throwable) = errorBlock(error)

        private fun onEmailChecked(viewModel: AccountViewModel, data: CheckEmailData) {
            // Uses the LiveData value setter, so these handlers must run on the main thread.
            viewModel.emailResult.value = data.email
        }

        private fun onEmailCheckFailed(viewModel: AccountViewModel, error: Throwable) {
            // A failure publishes an empty string instead of keeping the previous email; the error
            // itself is not passed on.
            viewModel.emailResult.value = ""
        }

        private fun onMpfUserChecked(successBlock: () -> Unit, response: UserMpfCheckResponse) = successBlock()

        private fun onPasswordReset(successBlock: () -> Unit, data: BusPasswordResetData) = successBlock()

        private fun onMpfUserVerified(successBlock: () -> Unit, response: UserMpfCheckResponse) = successBlock()

        private fun onEbUserChecked(successBlock: () -> Unit, response: UserEbCheckResponse) = successBlock()

        private fun logPasswordResetError(errorBlock: (error: Throwable) -> Unit, error: Throwable) = errorBlock(error)

        private fun logMpfCheckError(errorBlock: (error: Throwable) -> Unit, error: Throwable) = errorBlock(error)

        private fun logMpfVerifyError(errorBlock: (error: Throwable) -> Unit, error: Throwable) = errorBlock(error)

        private fun logEbCheckError(errorBlock: (error: Throwable) -> Unit, error: Throwable) = errorBlock(error)
    }

    override fun observeSmsCountdown(type: Int): MutableLiveData<Int> {
        // The mobile number is read again on each call, so the countdown found depends on the
        // current session number.
        return getIntervalSubject(3, AccountSessionManager.getInstance().getMobileNumber(), type)
    }
    override fun sendSmsCode(type: Int, successBlock: () -> Unit, errorBlock: (error: Throwable) -> Unit): Disposable {
        val mobile = AccountSessionManager.getInstance().getMobileNumber()
        // An empty number fails at once with no request; the returned subscription has already
        // completed, so disposing it has nothing to cancel.
        if (mobile.isEmpty()) {
            errorBlock(Throwable("phone number is null"))
            return Single.just(Unit).subscribe()
        }
        // Failures reach errorBlock through logAccountError.
        return AccountRequests.sendVerificationCode(
            type,
            mobile,
            3
        )
            .subscribe(
                { onSmsSent(this,type,successBlock,it) },
                { error -> logAccountError(errorBlock,error) })
    }

    /**
     * Holds no value until one of the check-email callbacks below runs.
     */
    val emailResult = MutableLiveData<String>()

    /**
     * Both forward to companion handlers with this instance so they can write emailResult.
     */
    fun onCheckEmailSuccess(data: CheckEmailData) = onEmailChecked(this, data)

    fun onCheckEmailFailure(error: Throwable) = onEmailCheckFailed(this, error)

    fun verifyCode(
        type: Int,
        value: String,
        successBlock: () -> Unit,
        errorBlock: (error: Throwable) -> Unit
    ): Disposable {
        // Only a successful check stops the countdown; a rejected code leaves it running.
        return AccountRequests.verifyVerificationCode(
            type,
            AccountSessionManager.getInstance().getMobileNumber(),
            value,
            3
        )
            .subscribe(
                {
                    onVerifyCodeChecked(successBlock,type,it)
                },
                { error -> logVerifyCodeError(errorBlock,error) }
            )
    }
}
