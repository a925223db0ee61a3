package account.passcode.service

import app.account.session.AccountSessionManager
import app.account.session.PasscodeManager
import app.account.session.ServiceProviders
import app.auth.session.PasswordState
import app.biometrics.BiometricHelper
import app.locale.JsonUtil
import app.logging.Log2
import app.network.api.AccountPasswordApi
import app.network.config.ArrayListBuilder
import app.network.response.ApiException
import app.network.response.EmptyResponseException
import app.route.hooks.TaskRouter
import com.soltalio.yflink.module.account.manager.AccountProvider
import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.BiometricsPasswordRequest
import com.soltalio.yflink.network.model.account.BiometricsPasswordResponse
import com.soltalio.yflink.network.model.account.BusPasswordCheckRequest
import com.soltalio.yflink.network.model.account.BusPasswordInfoData
import com.soltalio.yflink.network.model.account.BusPasswordModifyData
import com.soltalio.yflink.network.model.account.BusPasswordModifyRequest
import com.soltalio.yflink.network.model.account.BusPasswordResetData
import com.soltalio.yflink.network.model.account.BusinessCheckData
import com.soltalio.yflink.network.model.account.BusinessLoginData
import com.soltalio.yflink.network.model.account.BusinessLoginRequest
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The security (business) password calls of the signed-in user, over [AccountPasswordApi] (the encrypting
 * proxy): the password state, the business login and check, set / modify / reset, and the fingerprint
 * (auxiliary) password. The password travels in the request's auth field; the proxy encrypts the body.
 * Results come on the main thread.
 */
object BusPasswordService {

    /** Password type of the digit password and of the fingerprint (auxiliary) password. */
    private const val TYPE_DIGITS = 1
    private const val TYPE_BIOMETRICS = 3

    /** The account store that keeps the user's password state. */
    val accountProvider: AccountProvider
        get() = TaskRouter.getServiceProvider("/account/provider/AccountProvider") as AccountProvider

    private val api: AccountPasswordApi
        get() = ServiceProviders.busPasswordEncryptProvider

    private fun uin(): String = AccountSessionManager.getInstance().userId().toString()

    private fun <T> Observable<CommonResponse<T>>.unwrap(): Observable<T> = flatMap { response ->
        if (response.isSuccess) {
            response.data?.let { Observable.just(it) } ?: Observable.error(EmptyResponseException())
        } else {
            Observable.error(ApiException(response.code, response.data?.let { JsonUtil.toJson(it) }))
        }
    }

    private fun <T> Observable<T>.onMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * GET clients/info: the password state (status, error count, lock time, salt, version and the fingerprint
     * password's type/status), stored on the current user.
     */
    fun fetchBusPasswordInfo(): Observable<PasswordState> = reloadPasswordState().onMain()

    /** GET clients/info, stored on the current user (on the caller's thread). */
    private fun reloadPasswordState(): Observable<PasswordState> =
        api.getClientInfo(uin()).unwrap()
            .map { toPasswordState(it) }
            .doOnNext { accountProvider.setBusPasswordInfo(it) }

    fun toPasswordState(data: BusPasswordInfoData): PasswordState {
        val bio = data.bioPwd?.firstOrNull { it.type == TYPE_BIOMETRICS }
        return PasswordState(
            clientId = data.clientId ?: -1,
            salt = data.salt ?: "",
            aver = data.aver ?: 1,
            pwdStatus = data.pwdStatus ?: -1,
            errtimes = data.errtimes ?: -1,
            unlocktime = data.unlocktime ?: -1,
            biopwdType = bio?.type ?: -1,
            biopwdStatus = bio?.status ?: -1
        )
    }

    /**
     * POST business/login with the digit password (type 1) or the fingerprint password (type 3). A success
     * opens the trade session that PasscodeManager counts the 30-minute timeout from.
     */
    fun businessLogin(type: Int, value: String): Observable<BusinessLoginData> =
        api.loginBusiness(uin(), BusinessLoginRequest(type, value)).unwrap()
            .doOnNext { PasscodeManager.getInstance().saveTradeSession(it) }
            .onMain()

    /** POST business/verify: checks the password without opening a trade session. */
    fun checkPasscodeRequest(type: Int, value: String): Observable<BusinessCheckData> =
        api.verifyBusinessPassword(uin(), BusPasswordCheckRequest(type, value)).unwrap().onMain()

    /** POST initialpasswd ({newpwd}): sets the first password of user [userId]. */
    fun initPassword(userId: Int, params: Map<String, String>): Observable<EmptyData> =
        api.initPassword(userId.toString(), params).unwrap()

    /** After the password is set the stored state is reloaded, so pwdStatus reads as set. */
    fun reloadAfterSet(password: String, data: EmptyData): Observable<EmptyData> =
        reloadPasswordState()
            .map(EmptyDataCopier(data))
            .map { it as EmptyData }
            .onErrorReturn { EmptyDataErrorHandler(data).apply(it) as EmptyData }

    /** POST passwd: changes the password (old and new, with the password version of [busInfo]). */
    fun modifyPassword(oldPwd: String, newPwd: String, sessionId: String, busInfo: PasswordState): Observable<BusPasswordModifyData> =
        api.modifyPassword(uin(), BusPasswordModifyRequest(oldPwd, newPwd, busInfo.aver)).unwrap()

    /** After a change the stored state is reloaded; the change stands even when the reload fails. */
    fun reloadAfterModify(modifyData: BusPasswordModifyData): Observable<BusPasswordModifyData> =
        reloadPasswordState()
            .map(PasswordModifyResultHandler(modifyData))
            .map { it as BusPasswordModifyData }
            .onErrorReturn { PasswordModifyErrorHandler(modifyData).apply(it) as BusPasswordModifyData }

    /** POST v2 passwd/reset: the new password, with the identity check and the code the user received. */
    fun resetPassword(sessionToken: String, request: com.soltalio.yflink.network.model.account.BusPasswordResetRequest): Single<BusPasswordResetData> =
        api.resetPassword(uin(), request).unwrap().singleOrError()

    /** After a reset the stored state is reloaded (a reset also unlocks the password). */
    fun reloadAfterReset(data: BusPasswordResetData): Single<BusPasswordResetData> =
        reloadPasswordState()
            .map(PasswordResetResultHandler(data))
            .map { it as BusPasswordResetData }
            .onErrorReturn { PasswordResetErrorHandler(data).apply(it) as BusPasswordResetData }
            .singleOrError()

    /**
     * POST auxiliarypasswd: turns the fingerprint password on. [password] is the digit password (auth),
     * [randomPassword] the random value the fingerprint key protects (value).
     */
    fun updateBiometricsPassword(password: String, randomPassword: String, randomPasswordEncrypt: String): Observable<BiometricsPasswordResponse> =
        api.setBiometricsPassword(uin(), BiometricsPasswordRequest(randomPassword, TYPE_BIOMETRICS, password, 1)).unwrap()
            .doOnNext {
                accountProvider.currentUser.busPasswordInfoModel?.apply { biopwdType = TYPE_BIOMETRICS; biopwdStatus = 1 }
                // What BiometricHelper.isBiometricsEnabled reads: the fingerprint-protected value and the on flag.
                val uid = BiometricHelper.getUserUuid()
                ArrayListBuilder.putString("account_biometrics_pwd$uid", randomPasswordEncrypt)
                ArrayListBuilder.putBoolean("account_biometrics_open_status$uid", true)
            }
            .onMain()

    /** POST auxiliarypasswd with status 0: turns the fingerprint password off. */
    fun closeBiometrics(userId: Int, info: PasswordState): Observable<BiometricsPasswordResponse> =
        api.setBiometricsPassword(userId.toString(), BiometricsPasswordRequest(null, TYPE_BIOMETRICS, null, 0)).unwrap()
            .doOnNext { info.biopwdStatus = 0 }

    /** Once the server has turned the fingerprint password off, the local key, IV and flags go too. */
    fun handleBiometricsResponse(response: BiometricsPasswordResponse) {
        BiometricHelper.clearBiometrics()
    }

    @JvmStatic
    fun passThroughEmptyData(dst: EmptyData, raw: EmptyData) {}

    @JvmStatic
    fun passThroughEmptyDataOnError(dst: EmptyData, error: Throwable) {
        Log2.warn("reload passcode info after setting it failed, error = $error")
    }

    @JvmStatic
    fun passThroughModifyData(dst: BusPasswordModifyData, state: PasswordState) {}

    @JvmStatic
    fun passThroughModifyDataOnError(dst: BusPasswordModifyData, error: Throwable) {
        Log2.warn("reload passcode info after modifying it failed, error = $error")
    }

    @JvmStatic
    fun passThroughResetData(dst: BusPasswordResetData, state: PasswordState) {}

    @JvmStatic
    fun passThroughResetDataOnError(dst: BusPasswordResetData, error: Throwable) {
        Log2.warn("reload passcode info after resetting it failed, error = $error")
    }

    /** Throws when the state says no password is set (pwdStatus 0 or unknown). */
    @JvmStatic
    fun ensurePasswordValid(state: PasswordState) {
        if (state.pwdStatus <= 0) {
            throw IllegalStateException("personal passcode not set, status = ${state.pwdStatus}")
        }
    }

    fun logSetPasscodeStart(d: Disposable) = Log2.verbose("start to set personal passcode")

    fun logSetPasscodeSuccess(data: Any?) = Log2.verbose("set personal passcode success")

    fun logSetPasscodeFailure(e: Throwable) = Log2.warn("set personal passcode failed, error = $e")

    fun onResetSubscribe(d: Disposable) = Log2.verbose("start to reset personal passcode")

    fun onResetSuccess(data: Any?) = Log2.verbose("reset personal passcode success")

    fun onResetError(e: Throwable) = Log2.warn("reset personal passcode failed, error = $e")
}
