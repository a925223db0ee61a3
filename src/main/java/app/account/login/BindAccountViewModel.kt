/*
 * Binds the session's user id to an account by sending name, ID number, birth date, verification
 * code and mobileNumber to the account provider. On success the companion selects the returned
 * client id in the shared session, posts USER_BIND_NEW_ACCOUNT and runs the caller's block. It
 * then calls disposeQuietly on what getDisposable returns for 2, the session phone number and 1.
 * Errors go straight to the caller's errorBlock, and the caller owns the returned Disposable.
 */
package app.account.login

import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.BindAccountData

import app.account.model.bind.BindAccountModel
import app.account.profile.BindRequest
import app.account.session.AccountSessionManager as UserSession
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.account.BindAccountRequest
import io.reactivex.disposables.Disposable
import mine.account.status.AccountEvent
import app.verifycode.disposeQuietly
import app.verifycode.getDisposable

class BindAccountViewModel : BaseAccountViewModel() {

    var bindingInProgress: Boolean = false

    val bindRequest: BindAccountModel = BindAccountModel(null, null, null, null)

    /** Links the policy holder with the SMS code the insured's phone received (POST .../bind). */
    fun bindAccount(
        name: String,
        idNumber: String,
        birthDate: String,
        verificationCode: String,
        successBlock: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        // The request takes the code before the birth date, unlike this method's parameters, and a
        // null mobileNumber is sent as an empty string.
        val request = BindAccountRequest(name, idNumber, verificationCode, birthDate, mobileNumber.orEmpty())
        return ServiceProviders.getAccountProvider()
            .bindAccount(AccountSessionManager.getInstance().getUserId(), request)
            .compose(CommonResponseTransformer())
            .compose(IoToMainTransformer())
            .subscribe({ onBindSuccess(successBlock, it) }, { logBindError(errorBlock, it) })
    }


    companion object {
        @JvmStatic
        private fun onBindSuccess(successBlock: () -> Unit, data: BindAccountData) {
            val session: UserSession = UserSession.getInstance()
            // A null mmaClientId is selected as an empty string; the session is updated and the
            // event posted before successBlock runs, so the caller already sees the new account.
            val updatedUserInfo = BindRequest(bindType = 0, mmaClientId = data.mmaClientId ?: "")
            session.accountProvider.selectAccount(updatedUserInfo)
            UserSession.getInstance().postEvent(AccountEvent.USER_BIND_NEW_ACCOUNT)
            successBlock()
            getDisposable(
                2,
                UserSession.getInstance().getPhoneNumber(),
                1
            ).disposeQuietly()
        }

        @JvmStatic
        private fun onEmptySuccess(successBlock: () -> Unit, data: EmptyData) {
            successBlock()
        }
        @JvmStatic
        private fun logBindError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }
        @JvmStatic
        private fun logUnbindError(errorBlock: (Throwable) -> Unit, e: Throwable) {
            errorBlock(e)
        }
    }
}
