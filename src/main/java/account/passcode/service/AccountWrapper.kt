package account.passcode.service

import app.account.api.AccountRepository
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.logging.Log2
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.account.BindEbAccountResponse
import com.soltalio.yflink.network.model.account.BindMpfAccountRequest
import com.soltalio.yflink.network.model.account.BindMpfAccountResponse
import com.soltalio.yflink.network.model.account.UserMpfCheckRequest
import com.soltalio.yflink.network.model.account.UserMpfCheckResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The account-linking calls of the signed-in user over MmaApiService: the SMS code to the account's mobile,
 * the MPF / CPF holder check and binding. Results come on the main thread.
 */
object AccountWrapper {

    private fun uin(): Int = AccountSessionManager.getInstance().userId()

    private fun <T> Observable<T>.onMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** POST users/sms: a code of scene [sceneId] to [mobile] for business type [businessType]. */
    fun sendVerificationCode(sceneId: Int, mobile: String, businessType: Int): Observable<EmptyData> =
        AccountRequests.sendVerificationCode(sceneId, mobile, businessType)

    /** POST mpf/check: the MPF holder check (name, id number, birth date, scheme). */
    fun userMpfCheck(name: String, idNumber: String, birthDate: String, scheme: String, acctId: Long?): Observable<UserMpfCheckResponse> =
        AccountRepository.unwrap(ServiceProviders.getAccountProvider().checkMpfUser(uin(), UserMpfCheckRequest(name, idNumber, birthDate, scheme, acctId))).onMain()

    /** POST mpf/bind: links an MPF (businesstype 1) or CPF (3) account with the code the user received. */
    fun bindMpfAccount(
        verificationCode: String?,
        birthDate: String,
        name: String,
        idNumber: String,
        scheme: String,
        businessType: String
    ): Observable<BindMpfAccountResponse> =
        AccountRepository.unwrap(ServiceProviders.getAccountProvider().bindMpfAccount(uin(),
            BindMpfAccountRequest(verificationCode, birthDate, name, idNumber, scheme, businessType))).onMain()

    fun logStartBindEbAccount(d: Disposable) = Log2.verbose("start to bind eb account")

    fun logBindEbAccountSuccess(data: BindEbAccountResponse) = Log2.verbose("bind eb account success")

    fun logBindEbAccountFailure(e: Throwable) = Log2.warn("bind eb account failed, error = $e")

    /** The uin the EB binding posts to. */
    fun ebBindUin(): Int = uin()

    /** An EB binding reply unwrapped on the main thread. */
    fun <T> onMainThread(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
