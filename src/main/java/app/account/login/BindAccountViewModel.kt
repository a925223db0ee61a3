package app.account.login

import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.BindAccountData

import app.account.model.bind.BindAccountModel
import app.core.data.account.AccountInfo
import mine.account.status.AccountEvent
import app.core.service.UserSession
import app.verifycode.VerifyCodeIntervalKt

class BindAccountViewModel : BaseAccountViewModel() {

    var bindingInProgress: Boolean = false

    /**
     * All four request fields start as null.
     */
    val bindRequest: BindAccountModel = BindAccountModel(null, null, null, null)


    companion object {
        @JvmStatic
        private fun onBindSuccess(successBlock: () -> Unit, data: BindAccountData) {
            // Stores account info with the returned client id (empty if null) and posts
            // USER_BIND_NEW_ACCOUNT. It then runs the callback, and only after that clears the
            // interval keyed by 2, the session phone number and 1.
            val session: UserSession = UserSession.getInstance()
            val updatedUserInfo = AccountInfo(0, data.getMmaClientId() ?: "")
            session.accountInfo.a(updatedUserInfo)
            UserSession.getInstance().postEvent(AccountEvent.USER_BIND_NEW_ACCOUNT)
            successBlock()
            VerifyCodeIntervalKt.clearInterval(
                VerifyCodeIntervalKt.buildKey(
                    2,
                    UserSession.getInstance().getPhoneNumber(),
                    1
                )
            )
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
