package account.passcode.service

import account.login.model.LoginFlowState
import app.account.profile.AccountItem
import app.account.profile.ClientInfo
import app.account.profile.UserProfile
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.locale.JsonUtil
import app.network.config.ArrayListBuilder
import app.logging.Log2
import app.network.response.ApiException
import app.network.response.EmptyResponseException
import com.google.common.base.Optional
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel
import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.OtpMarkRequest
import com.soltalio.yflink.network.model.account.OtpMarkResponse
import com.soltalio.yflink.network.model.account.UserAuthenticationRequest
import com.soltalio.yflink.network.model.applaunch.UserAgreementsData
import com.soltalio.yflink.network.model.user.AccountInfoData
import com.soltalio.yflink.network.model.user.UserProfileData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * The account calls of the signed-in user over MmaApiService / AppConfigApi: profile and agreements, SMS codes,
 * the identity check, the OTP mark and logout. Results come on the main thread.
 */
object AccountRequests {

    private fun <T> Single<CommonResponse<T>>.unwrap(): Single<T> = flatMap { response ->
        if (response.isSuccess) {
            response.data?.let { Single.just(it) } ?: Single.error(EmptyResponseException())
        } else {
            Single.error(ApiException(response.code, response.data?.let { JsonUtil.toJson(it) }))
        }
    }

    private fun <T> Single<T>.onMain(): Observable<T> =
        toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun uin(): Int = AccountSessionManager.getInstance().userId()

    /** uin -> the insurance record's autobind in the last profile read */
    private val autoBindRead = ConcurrentHashMap<Int, Int>()

    /** GET profile, kept on the current user; [withAgreements] also loads the common agreements beside it. */
    fun getUserProfileWithAgreements(withAgreements: Boolean): Observable<UserProfile> {
        val profile = ServiceProviders.getAccountProvider().getUserProfile(uin()).unwrap().map { toUserProfile(it) }
        val agreements: Single<Optional<*>> = if (withAgreements) {
            ServiceProviders.appLaunchProvider.getUserAgreements("common").unwrap()
                .map<Optional<*>> { Optional.of(it) }
                .onErrorReturn { Optional.absent<Any>() }
        } else {
            Single.just(Optional.absent<Any>())
        }
        return profile.zipWith(agreements, { p: UserProfile, a: Optional<*> -> ProfileBinder.INSTANCE.apply(p, a) as UserProfile })
            .doOnSuccess { AccountSessionManager.getInstance().accountProvider.setAccountInfo(it) }
            // The insurance record's auto-link outcome, which the Mine tab reads under this key: a read stores it when it
            // differs from the last read's and no link (1) waits there for the Mine tab, so a link shows once whatever the
            // order and number of reads.
            .doOnSuccess { profile ->
                profile.accountInfoModels.firstOrNull { it.businessType == 0 }
                    ?.takeIf { autoBindRead.put(uin(), it.autoBind) != it.autoBind }
                    ?.takeIf { ArrayListBuilder.getInt("USER_AUTO_BIND" + uin(), -1) != 1 }
                    ?.let { ArrayListBuilder.put("USER_AUTO_BIND" + uin(), it.autoBind) }
            }
            .onMain()
    }

    /** GET agreements of one group type ("common", or a bind type). */
    fun getUserAgreements(type: String): Observable<UserAgreementsData> =
        ServiceProviders.appLaunchProvider.getUserAgreements(type).unwrap().onMain()

    /** POST users/sms: sends a code of [type] (scene) to [receiver] for business type [businessType]. */
    fun sendVerificationCode(type: Int, receiver: String, businessType: Int): Observable<EmptyData> =
        ServiceProviders.getAccountProvider()
            .sendSms(mapOf("type" to type, "receiver" to receiver, "businesstype" to businessType))
            .unwrap().onMain()

    /** POST users/sms/verify: checks the code [value] that [receiver] got for scene [type]. */
    fun verifyVerificationCode(type: Int, receiver: String, value: String, businessType: Int): Observable<EmptyData> =
        ServiceProviders.getAccountProvider()
            .verifySms(mapOf("type" to type, "receiver" to receiver, "value" to value, "businesstype" to businessType))
            .unwrap().onMain()

    /** POST mmacheck: the identity check (name, id number, birth date) against the signed-in mobile. */
    fun userAuthentication(name: String?, idNumber: String?, birthDate: String?): Observable<EmptyData> =
        ServiceProviders.getAccountProvider()
            .authenticateUser(uin(), UserAuthenticationRequest(name, idNumber ?: "", birthDate,
                AccountSessionManager.getInstance().getMobileNumber()))
            .unwrap().onMain()

    /** POST getOTP: whether the selected account needs an SMS one-time code before a business action. */
    fun getOtpMark(request: OtpMarkRequest): Observable<OtpMarkResponse> =
        ServiceProviders.getAccountProvider().getOtp(uin(), request).unwrap().onMain()

    /** POST logout with the session key. */
    fun logout(uin: Int, session: String): Observable<EmptyData> =
        ServiceProviders.getAccountProvider().logoutUser(uin, mapOf("session" to session)).unwrap().onMain()

    fun toUserProfile(data: UserProfileData): UserProfile = UserProfile(
        avatar = data.avatar ?: "",
        autoUnbind = data.autoUnbind ?: -1,
        accountInfoModels = data.accounts.orEmpty().map { toClientInfo(it) }
    )

    private fun toClientInfo(a: AccountInfoData): ClientInfo = ClientInfo(
        businessType = a.businessType ?: -1,
        type = a.userType ?: -1,
        nickName = a.nickName ?: "",
        gender = a.gender ?: -1,
        policyStatus = a.policyStatus ?: -1,
        canPayPremium = a.canPayPremium == 1,
        clientType = a.clientType ?: -1,
        autoBind = a.autoBind ?: -1,
        mmaClientId = a.mmaClientId ?: "",
        mobileArea = a.mobileArea ?: "",
        mobile = a.mobile ?: "",
        businessClientId = a.businessClientId ?: "",
        acctId = a.acctId ?: -1,
        cardCount = a.cardCount ?: -1,
        policyNo = a.policyNo ?: "",
        certNo = a.certNo ?: "",
        accountIds = a.accountIds.orEmpty().map {
            AccountItem(it.accountId ?: "", it.accountType ?: "", it.accountTypeName ?: "", it.title ?: "", it.titleChi ?: "")
        }
    )

    /** The agreements fetched beside the login go onto the login state (absent when their fetch failed). */
    @JvmStatic
    fun applyAgreements(state: LoginFlowState, body: Optional<*>) {
        when (val data = body.orNull()) {
            is UserAgreementsData -> state.bills = data.agreements.orEmpty().filterNotNull().map { AgreementModel(it) }
            is List<*> -> state.bills = data.filterIsInstance<AgreementModel>()
        }
    }

    /** The profile is kept whatever the agreements fetch gave. */
    @JvmStatic
    fun keepUserProfile(profile: UserProfile, body: Optional<*>) {
        Log2.verbose("user profile loaded, agreements present = ${body.isPresent}")
    }

    fun logStartLogout(d: Disposable) = Log2.verbose("start to logout")

    fun logLogoutSuccess(data: Any?) = Log2.verbose("logout success")

    fun logLogoutFailure(e: Throwable) = Log2.warn("logout failed, error = $e")

    fun logStartGetOtpMark(d: Disposable) = Log2.verbose("start to get otp mark")

    fun logGetOtpMarkSuccess(data: Any?) = Log2.verbose("get otp mark success")

    fun logGetOtpMarkFailure(e: Throwable) = Log2.warn("get otp mark failed, error = $e")
}
