/*
 * Holds the phone number and form state for binding MPF, CPF or EB accounts, sends SMS
 * verification codes, and turns bind responses into a selected account in the session. A
 * successful code send starts a countdown keyed by businessType, the mobile number and the scene
 * id. Each successful bind selects the account, posts USER_BIND_NEW_ACCOUNT, calls the success
 * block and then disposes a countdown keyed by a literal business type and scene 1. Bind methods
 * read their defaults from mpfBindInfo or ebBindInfo at call time, so those must be filled first.
 * Each public call returns its Disposable for the caller to manage.
 */
package app.account.login

import account.passcode.service.AccountWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.account.profile.BindRequest
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.account.api.AccountRepository
import app.mpf.request.ClientInfo
import app.mpf.request.OptionalRequest
import app.mpf.request.ParcelState
import app.verifycode.disposeQuietly
import app.verifycode.getDisposable
import app.verifycode.getIntervalSubject
import app.verifycode.startInterval
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.BindEbAccountRequest
import com.soltalio.yflink.network.model.account.BindEbAccountResponse
import com.soltalio.yflink.network.model.account.BindMpfAccountResponse
import com.soltalio.yflink.network.model.account.CheckFeederBindResponse
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import mine.account.status.AccountEvent

open class AccountBindViewModel : ViewModel(), SmsCodeSender {

    var mobileNumber: String? = null

    var sourceCode: Int = 1

    /**
     * Passed first to the countdown helpers and to sendVerificationCode; the bind success handlers
     * pass a literal 5 or 6 in that position instead of this field.
     */
    var businessType: Int = 5

    /**
     * Supplies the default arguments of both MPF and CPF binding, and the fields for
     * MpfAccountCheckViewModel.checkMpfAccount.
     */
    val mpfBindInfo = OptionalRequest()

    /**
     * Supplies every default argument of bindEbAccountByPolicyNo except ebClientId, which the
     * caller must pass.
     */
    val ebBindInfo = ClientInfo()

    /**
     * Overwritten field by field in onAccountStatusLoaded.
     */
    val accountStatus = ParcelState()

    /**
     * A null mobileNumber is keyed as an empty string. The timer is keyed by the scene id the code
     * was sent for.
     */
    override fun observeSmsCountdown(sceneId: Int): androidx.lifecycle.MutableLiveData<Int> {
        // Uses the same key as startInterval in onVerifyCodeSubmitted, so an observer sees the
        // countdown started after a successful send.
        return getIntervalSubject(businessType, mobileNumber.orEmpty(), sceneId)
    }

    override fun sendSmsCode(
        sceneId: Int,
        successBlock: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        val mobile = mobileNumber
        // With no number, no request is sent and no countdown starts; errorBlock runs at once,
        // before this method returns, and a Disposable from an already finished Single is returned
        // so callers always get one.
        return if (mobile.isNullOrEmpty()) {
            errorBlock(Throwable("phone number is null"))
            Single.just(Unit).subscribe()
        } else AccountWrapper.sendVerificationCode(sceneId, mobile, businessType).subscribe(
            { this.onVerifyCodeSubmitted(it, sceneId, successBlock) },
            { this.onVerifySubmitError(it, errorBlock) }
        )
    }

    /**
     * Sends business type "1" and on success selects the account with bindType 1.
     */
    fun bindMpfAccountByPlanNo(
        planNo: String?,
        birthDate: String = mpfBindInfo.certNo.orEmpty(),
        eeName: String = mpfBindInfo.mobileArea.orEmpty(),
        idNumber: String = mpfBindInfo.policyNo.orEmpty(),
        policyNo: String = mpfBindInfo.needOTP.orEmpty(),
        businesstype: String = "1",
        successBlock: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        return AccountWrapper.bindMpfAccount(
            planNo, birthDate, eeName, idNumber, policyNo, businesstype
        ).subscribe(
            { this.onMpfBindSuccess(it, successBlock) },
            { this.onMpfBindError(it, errorBlock) }
        )
    }

    /**
     * Uses the same bindMpfAccount request as MPF binding and differs only in the business type
     * and in selecting with bindType 3.
     */
    fun bindCpfAccountByPlanNo(
        planNo: String?,
        birthDate: String = mpfBindInfo.certNo.orEmpty(),
        eeName: String = mpfBindInfo.mobileArea.orEmpty(),
        idNumber: String = mpfBindInfo.policyNo.orEmpty(),
        policyNo: String = mpfBindInfo.needOTP.orEmpty(),
        businesstype: String = "3", // 3 = CPF
        successBlock: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        return AccountWrapper.bindMpfAccount(
            planNo, birthDate, eeName, idNumber, policyNo, businesstype
        ).subscribe(
            { this.onCpfBindSuccess(it, successBlock) },
            { this.onCpfBindError(it, errorBlock) }
        )
    }

    fun bindEbAccountByPolicyNo(
        policyNo: String = ebBindInfo.needOTP.orEmpty(),
        certNo: String = ebBindInfo.mobileArea.orEmpty(),
        birthDate: String = ebBindInfo.ebClientId.orEmpty(),
        politNo: String? = ebBindInfo.policyNo,
        certNumber: String? = ebBindInfo.certNo,
        ebClientId: String,
        successBlock: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        val request = BindEbAccountRequest(
            policyNo,
            certNo,
            birthDate,
            politNo,
            certNumber,
            ebClientId
        )
        // Unwraps the provider response and takes exactly one item, so an empty or multi-item
        // stream becomes an error; start, success and failure are logged before the result reaches
        // the handlers.
        return AccountWrapper.onMainThread(AccountRepository.unwrap(ServiceProviders.getAccountProvider()
            .bindEbAccount(AccountWrapper.ebBindUin(), request)).singleOrError())
            .doOnSubscribe { AccountWrapper.logStartBindEbAccount(it) }
            .doOnSuccess { AccountWrapper.logBindEbAccountSuccess(it) }
            .doOnError { AccountWrapper.logBindEbAccountFailure(it) }
            .subscribe(
            { this.onEbBindSuccess(it, successBlock) },
            { this.onEbBindError(it, errorBlock) }
        )
    }

    private fun onVerifyCodeSubmitted(data: EmptyData, sceneId: Int, onSuccess: () -> Unit) {
        // The countdown starts only after the server accepts the send, and before onSuccess, so
        // the UI can observe it at once.
        startInterval(businessType, mobileNumber.orEmpty(), sceneId)
        onSuccess()
    }

    private fun onVerifySubmitError(throwable: Throwable, onError: (Throwable) -> Unit) {
        onError(throwable)
    }

    private fun onMpfBindSuccess(data: BindMpfAccountResponse, onSuccess: () -> Unit) {
        // The first entry of mpfAccountIds becomes the account id; a null or empty list gives an
        // empty string.
        AccountSessionManager.getInstance().accountProvider.selectAccount(
            BindRequest(
                bindType = 1,
                businessClientId = data.mpfClientId.orEmpty(),
                accountId = data.mpfAccountIds?.firstOrNull()?.mpfAccountId.orEmpty(),
                optIn = data.optIn.orEmpty(),
            )
        )
        AccountSessionManager.getInstance().postEvent(AccountEvent.USER_BIND_NEW_ACCOUNT)
        onSuccess()
        // Runs after onSuccess, so the callback runs while the countdown keyed by 5, the mobile
        // number and scene 1 is still live.
        getDisposable(5, mobileNumber.orEmpty(), 1).disposeQuietly()
    }

    private fun onCpfBindSuccess(data: BindMpfAccountResponse, onSuccess: () -> Unit, ) {
        AccountSessionManager.getInstance().accountProvider.selectAccount(
            BindRequest(
                bindType = 3,
                businessClientId = data.mpfClientId.orEmpty(),
                accountId = data.mpfAccountIds?.firstOrNull()?.mpfAccountId.orEmpty(),
                optIn = data.optIn.orEmpty(),
            )
        )
        AccountSessionManager.getInstance().postEvent(AccountEvent.USER_BIND_NEW_ACCOUNT)
        onSuccess()
        getDisposable(5, mobileNumber.orEmpty(), 1).disposeQuietly()
    }

    private fun onEbBindSuccess(data: BindEbAccountResponse, onSuccess: () -> Unit) {
        // A missing acctId is sent as -1L, and the countdown disposed afterwards is keyed by 6
        // rather than 5.
        AccountSessionManager.getInstance().accountProvider.selectAccount(
            BindRequest(
                bindType = 2,
                businessClientId = data.ebClientId.orEmpty(),
                acctId = data.acctId ?: -1L,
            )
        )
        AccountSessionManager.getInstance().postEvent(AccountEvent.USER_BIND_NEW_ACCOUNT)
        onSuccess()
        getDisposable(6, mobileNumber.orEmpty(), 1).disposeQuietly()
    }

    private fun onMpfBindError(throwable: Throwable, onError: (Throwable) -> Unit) {
        onError(throwable)
    }

    private fun onCpfBindError(throwable: Throwable, onError: (Throwable) -> Unit) {
        onError(throwable)
    }

    private fun onEbBindError(throwable: Throwable, onError: (Throwable) -> Unit) {
        onError(throwable)
    }

    fun onEmptyDataSuccess(data: EmptyData, onSuccess: () -> Unit) {
        onSuccess()
    }

    fun onAccountError(throwable: Throwable, onError: (Throwable) -> Unit) {
        onError(throwable)
    }

    fun onStatusError(throwable: Throwable, onError: (Throwable) -> Unit) {
        onError(throwable)
    }

    fun onAccountStatusLoaded(
        response: CheckFeederBindResponse,
        onSuccess: () -> Unit
    ) {
        // Each missing status becomes -1, for example feederBind null gives code -1; cpf is copied
        // into offset unchanged, so it may stay null.
        accountStatus.code = response.feederBind ?: -1
        accountStatus.pageSize = response.life ?: -1
        accountStatus.pageIndex = response.mpf ?: -1
        accountStatus.total = response.eb ?: -1
        accountStatus.offset = response.cpf // CPF account status
        onSuccess()
    }
}
