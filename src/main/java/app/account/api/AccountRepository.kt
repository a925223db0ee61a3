package app.account.api

import account.login.model.LoginFlowState
import account.login.model.UserAccountInfo
import app.account.bill.BillBindStatus
import app.account.bill.NextStep
import app.account.session.ServiceProviders
import app.crypto.StringPair
import app.locale.JsonUtil
import app.logging.Log2
import app.network.response.ApiException
import app.network.response.EmptyResponseException
import app.route.hooks.TaskRouter
import com.google.common.base.Optional
import com.soltalio.yflink.module.account.manager.AccountProvider
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel
import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.EpsCheckResponse
import com.soltalio.yflink.network.model.account.LoginData
import com.soltalio.yflink.network.model.account.LoginRequest
import com.soltalio.yflink.network.model.applaunch.UserAgreementsData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import mine.account.status.AccountEvent

/**
 * The login calls over MmaApiService: the login SMS code, the login itself (which stores the new session in the
 * account store) and the agreements the user has still to accept.
 */
object AccountRepository {

    /** What the login flow reads of the current user before it logs in. */
    class UserSessionView(private val provider: AccountProvider) {
        val accountEvent = provider.accountStatusLiveData

        /** 1 for a signed-in user, 0 for a visitor. */
        fun getUserType(): Int = if (provider.isVerified() && provider.getUin() != 0) 1 else 0

        fun getUserId(): Int = provider.getUin()

        val currentUser: UserAccountInfo
            get() = provider.currentUser
    }

    private val provider: AccountProvider
        get() = TaskRouter.getServiceProvider("/account/provider/AccountProvider") as AccountProvider

    val userSession: UserSessionView
        get() = UserSessionView(provider)

    fun <T> unwrap(single: Single<CommonResponse<T>>): Observable<T> = single.flatMap { response ->
        if (response.isSuccess) {
            response.data?.let { Single.just(it) } ?: Single.error(EmptyResponseException())
        } else {
            Single.error(ApiException(response.code, response.data?.let { JsonUtil.toJson(it) }))
        }
    }.toObservable()

    /** POST users/sms: the login code for [phoneNumber] (login type [loginType], scene [type]). */
    fun sendVerificationCode(type: Int, phoneNumber: String, loginType: Int): Observable<EmptyData> =
        unwrap(ServiceProviders.getAccountProvider().sendSms(mapOf("type" to type, "mobile" to phoneNumber, "logintype" to loginType)))

    fun prepareRndKeyAuth(rndKeyAuth: StringPair): StringPair = rndKeyAuth

    /** POST sso/login: [type] 1 = phone + SMS code, 3 = EPS id + SMS code; auth is the random key block. */
    fun requestLogin(loginName: String, type: Int, value: String, rndKeyAuth: StringPair): ObservableSource<LoginData> =
        unwrap(ServiceProviders.getAccountProvider().login(LoginRequest(loginName, type, value, rndKeyAuth.second)))
            .doOnNext { lastRndKey = rndKeyAuth.first }

    /** The random key block of the last login, kept on the user as rndKey. */
    @Volatile
    private var lastRndKey: String? = null

    /**
     * Stores the new session (uin, session key, client id, mobile, bound) as the current user and reports LOGIN;
     * then works out where the login goes: the bills to bind or verify (bind 0 / 2), and home when another user
     * than the one signed in before logged in (a visitor's login goes on).
     */
    fun handleLoginResult(
        previousEvent: AccountEvent,
        userType: Int,
        userId: Int,
        type: Int,
        loginName: String,
        data: LoginData
    ): ObservableSource<LoginFlowState> {
        val uin = data.uin ?: return Observable.error(EmptyResponseException())
        val bind = data.bind ?: 0
        provider.updateUser(uin, data.session, data.mmaClientId, data.mobile ?: loginName, bind == 1, lastRndKey, AccountEvent.LOGIN)
        val bindStatus = when (bind) {
            1 -> BillBindStatus.NO_NEED_BIND_BILL
            2 -> BillBindStatus.NEED_VERIFY_BILL
            else -> BillBindStatus.NEED_BIND_BILL
        }
        // Another user than the one signed in before starts over from home; otherwise the login goes on to
        // where it was asked for.
        val next = if (userType == 1 && userId != uin) NextStep.HOME else NextStep.NEXT
        Log2.verbose("login success, type = $type, bind = $bind, previous = $previousEvent")
        return Observable.just(LoginFlowState(bindStatus, next))
    }

    /** GET agreements of [type]. */
    fun fetchAgreements(type: String): Observable<UserAgreementsData> =
        unwrap(ServiceProviders.appLaunchProvider.getUserAgreements(type))

    /** The agreements not yet accepted ([accepted] are the ones stored on the user). */
    fun mapAgreements(userType: Int, accepted: List<AgreementModel>?, data: UserAgreementsData): Optional<*> =
        Optional.of(data.agreements.orEmpty().filterNotNull().map { AgreementModel(it) }.filter { accepted?.contains(it) != true })

    fun absentOnError(e: Throwable): Optional<*> {
        Log2.warn("get agreements failed, error = $e")
        return Optional.absent<Any>()
    }

    fun onRequestSubscribed(d: Disposable) = Log2.verbose("start eps check")

    fun onEpsCheckResponse(response: EpsCheckResponse) = Log2.verbose("eps check success")

    fun onRequestError(e: Throwable) = Log2.warn("eps check failed, error = $e")
}
