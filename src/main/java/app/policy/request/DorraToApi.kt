/*
 * Wraps the consultant-service calls as RxJava Singles: one page of services for a category (live
 * or cached) and its total, submitting a service request, starting a payment and refreshing an
 * e-payment. Each call reads the user id from AccountSessionManager when the function is called.
 * It then turns the provider's Observable into a Single with singleOrError and runs it through
 * CommonResponseTransformer or NullableResponseTransformer, then IoToMainTransformer. Last it adds
 * doOnSubscribe, doOnSuccess and doOnError hooks that call the matching log helper. payDorraTo
 * goes through submitDorraTo, and both payDorraTo and refreshConsultantPay unwrap the Optional
 * reply into a PaymentCreateResult.
 */
package app.policy.request

import app.account.session.AccountSessionManager
import app.account.session.PasscodeManager
import app.account.session.ServiceProviders
import app.http.converter.TradeCertificate
import app.logging.Log2
import com.google.common.base.Optional
import app.network.response.EmptyResponseException
import app.network.response.NullableResponseTransformer
import app.network.response.CommonResponseTransformer
import app.network.response.IoToMainTransformer
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.dorrato.DorraToDetailData
import com.soltalio.yflink.network.model.dorrato.DorraToListData
import com.soltalio.yflink.network.model.dorrato.SubmitConsultantData
import com.soltalio.yflink.network.model.dorrato.SubmitDorraToRequest
import mine.account.status.PayMethod
import pay.select.model.PaymentCreateResult
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.HashMap

/**
 * Loads one page of consultant services for a category. fromCache picks the cached endpoint,
 * otherwise the live one. A response whose consultantServices is null fails with
 * EmptyResponseException.
 */
fun getDorraToList(fromCache: Boolean,
                             categoryId: Int,
                             start: Int,
                             count: Int): Single<DorraToListData> {
    // The user id is read once, when getDorraToList is called and not on subscribe, so subscribing
    // again to the returned Single reuses this id.
    val sessionId = AccountSessionManager.getInstance().getUserId().toString()

    // categoryId is sent under the key "status". start and count are passed as given, with no
    // check for zero or negative values.
    val query = HashMap <String, Int> ().apply {
        put("status", categoryId)
        put("start", start)
        put("count", count)
    }

    val provider = ServiceProviders

    // Both endpoints take the same session id and query; only the provider method differs.
    val responseObservable =
            if (fromCache) provider.consultantProvider.getCachedDorraToList(sessionId, query)
            else provider.consultantProvider.getDorraToList(sessionId, query)

    // singleOrError fails if the source completes without an item or emits more than one. The log
    // hooks are added after the null-list check, so the success log fires only for a list that
    // passed it. The error log also covers EmptyResponseException and any earlier failure.
    return responseObservable.singleOrError()
            .compose(CommonResponseTransformer())
            .compose(IoToMainTransformer())
            .flatMap(Function<DorraToListData, SingleSource<DorraToListData>> { data ->
                if (data.consultantServices == null)
                    // A null list fails with EmptyResponseException.
                    Single.error(EmptyResponseException())
                else Single.just(data)
            })
            .doOnSubscribe { disposable: Disposable -> logListStart(fromCache, categoryId, disposable) }
            .doOnSuccess { data: DorraToListData -> logListSuccess(fromCache, categoryId, data) }
            .doOnError { error: Throwable -> logListFailure(fromCache, categoryId, error) }
}

/**
 * List log helpers: start and success log at verbose level, and failure logs at info with the
 * error appended.
 */
fun logListStart(fromCache: Boolean, categoryId: Int, disposable: Disposable) =
        Log2.verbose("start to get consultant service list by categoryId, fromCache = $fromCache, " +
                     "categoryId = $categoryId")

fun logListSuccess(fromCache: Boolean, categoryId: Int, data: DorraToListData) =
        Log2.verbose("get consultant service list by categoryId success, fromCache = $fromCache, " +
                     "categoryId = $categoryId")

fun logListFailure(fromCache: Boolean, categoryId: Int, e: Throwable) =
        Log2.info("get consultant service list by categoryId failed, fromCache = $fromCache, " +
                  "categoryId = $categoryId, error = $e")

/**
 * Reduces the page to its total, with a null total read as 0. Any error is also turned into 0, so
 * a failed call, a null consultantServices and a real zero look alike.
 */
fun getDorraToTotal(fromCache: Boolean,
                              categoryId: Int,
                              start: Int,
                              count: Int): Single<Int> {
    // onErrorReturn sits after getDorraToList's doOnError, so a failed call is still logged as a
    // failure before it becomes 0.
    return getDorraToList(fromCache, categoryId, start, count)
            .map { data: DorraToListData -> data.total ?: 0 }
            .onErrorReturn { _: Throwable -> 0 }
}

/**
 * Detail log helpers, in the same shape as the list ones: verbose for start and success, info with
 * the error for failure.
 */
fun logDetailStart(dorraToId: String, disposable: Disposable) =
        Log2.verbose("start to get consultant service detail by dorraToId, " +
                     "dorraToId = $dorraToId")

fun logDetailSuccess(dorraToId: String, data: DorraToDetailData) =
        Log2.verbose("get consultant service detail by dorraToId success, " +
                     "dorraToId = $dorraToId")

fun logDetailFailure(dorraToId: String, e: Throwable) =
        Log2.info("get consultant service detail by dorraToId failed, " +
                  "dorraToId = $dorraToId, error = $e")

/**
 * Posts a service request through the encrypted POS provider. Whatever NullableResponseTransformer
 * emits is cast to a Guava Optional without a check, so a reply of another type fails only when a
 * caller reads the value. The success hook sees the Optional itself, so success is logged whether
 * or not it holds a value.
 */
fun submitDorraTo(dorraToId: String,
                            submitRequest: SubmitDorraToRequest): Single<Optional<SubmitConsultantData>> {
    val sessionId = AccountSessionManager.getInstance().getUserId().toString()

    // The session id and this tradeSession are read when submitDorraTo is called, not on
    // subscribe, and the tradeSession becomes the second argument of the TradeCertificate.
    val posCert = PasscodeManager.getInstance().lockSettings.tradeSession
    val tradeCertificate = TradeCertificate("", posCert)

    val provider = ServiceProviders.posServiceEncryptProvider

    return provider.submitDorraTo(tradeCertificate, sessionId, dorraToId, submitRequest)
            .singleOrError()
            .compose(NullableResponseTransformer())
            .compose(IoToMainTransformer())
            .map { @Suppress("UNCHECKED_CAST") (it as Optional<SubmitConsultantData>) }
            .doOnSubscribe { disposable: Disposable -> logSubmitStart(dorraToId, disposable) }
            .doOnSuccess { data: Optional<SubmitConsultantData> -> logSubmitSuccess(dorraToId, data) }
            .doOnError { error: Throwable -> logSubmitFailure(dorraToId, error) }
}

/**
 * Submit log helpers. The success helper takes Optional<*> so it can log the reply without
 * unwrapping it.
 */
fun logSubmitStart(dorraToId: String, disposable: Disposable) =
        Log2.verbose("start to submit consultant service, " +
                     "dorraToId = $dorraToId")

fun logSubmitSuccess(dorraToId: String, data: Optional<*>) =
        Log2.verbose("submit consultant service success, " +
                     "dorraToId = $dorraToId")

fun logSubmitFailure(dorraToId: String, e: Throwable) =
        Log2.info("submit consultant service failed, " +
                  "dorraToId = $dorraToId, error = $e")

/**
 * Starts payment for a service by submitting a SubmitDorraToRequest whose code depends on
 * payMethod. Each branch unwraps the Optional with Guava's get, which throws IllegalStateException
 * when it is absent, rejects a null paymentId with EmptyResponseException, and copies four fields
 * into PaymentCreateResult. Exceptions thrown inside map reach the subscriber as onError.
 * submitDorraTo has already logged success by then, so a reply that fails these checks shows up as
 * a logged success followed by an error.
 */
fun payDorraTo(serviceId: String, payMethod: PayMethod): Single<PaymentCreateResult> {
    // Only PayMethod.Other gets request code 300, and every other method gets 310. The two
    // branches differ in nothing else.
    return if (payMethod == PayMethod.Other) {
        // 线下支付
        val request = SubmitDorraToRequest(300).apply {
            this.payment = PayMethod.toCode(payMethod)
        }

        submitDorraTo(serviceId, request).map { resp: Optional<SubmitConsultantData> ->
            val data = resp.get()

            // The paymentId check runs before the PaymentCreateResult is built, so a result from
            // this chain never carries a null paymentId.
            if (data.paymentId == null) throw EmptyResponseException()

            data
        }.map { resp: SubmitConsultantData ->
            PaymentCreateResult(
                    paymentId = resp.paymentId,
                    ePaymentUrl = resp.ePaymentUrl,
                    urlParameters = resp.urlParameters,
                    expiryDate = resp.expiryDate
            )
        }
    }
    else {
        // The payment value still comes from PayMethod.toCode, just as in the offline
        // branch.
        val request = SubmitDorraToRequest(310).apply {
            this.payment = PayMethod.toCode(payMethod)
        }

        submitDorraTo(serviceId, request)
                .map { resp: Optional<SubmitConsultantData> ->
                    val data = resp.get()

                    if (data.paymentId == null) throw EmptyResponseException()

                    data
                }
                .map { resp: SubmitConsultantData ->
                    PaymentCreateResult(
                            paymentId = resp.paymentId,
                            ePaymentUrl = resp.ePaymentUrl,
                            urlParameters = resp.urlParameters,
                            expiryDate = resp.expiryDate
                    )
                }
    }
}

/**
 * Asks again for the e-payment of an existing service with the chosen method. The reply goes
 * through the same cast, paymentId check and PaymentCreateResult mapping as payDorraTo.
 */
fun refreshConsultantPay(serviceId: String, payMethod: PayMethod): Single<PaymentCreateResult> {
    // Reads the session id and tradeSession at call time, in the same way as submitDorraTo.
    val sessionId = AccountSessionManager.getInstance().getUserId().toString()

    val posCert = PasscodeManager.getInstance().lockSettings.tradeSession
    val tradeCertificate = TradeCertificate("", posCert)

    val provider = ServiceProviders.posServiceEncryptProvider

    // The body holds one entry, "payment", with the code from PayMethod.toCode. The log hooks come
    // before the paymentId check, so a reply with a null paymentId is logged as a refresh success
    // and then fails with EmptyResponseException.
    return provider.refreshEpayment(
                    tradeCertificate,
                    sessionId,
                    serviceId,
                    mapOf("payment" to PayMethod.toCode(payMethod)))
            .singleOrError()
            .compose(NullableResponseTransformer())
            .compose(IoToMainTransformer())
            .map { @Suppress("UNCHECKED_CAST") (it as Optional<SubmitConsultantData>) }
            .doOnSubscribe { disposable: Disposable -> logRefreshPayStart(serviceId, disposable) }
            .doOnSuccess { data: Optional<SubmitConsultantData> -> logRefreshPaySuccess(serviceId, data) }
            .doOnError { error: Throwable -> logRefreshPayFailure(serviceId, error) }
            .map { resp: Optional<SubmitConsultantData> ->
                val data = resp.get()

                if (data.paymentId == null) throw EmptyResponseException()

                data
            }
            .map { resp: SubmitConsultantData ->
                PaymentCreateResult(
                        paymentId = resp.paymentId,
                        ePaymentUrl = resp.ePaymentUrl,
                        urlParameters = resp.urlParameters,
                        expiryDate = resp.expiryDate
                )
            }
}

/**
 * Refresh log helpers. refreshConsultantPay passes its serviceId as the dorraToId argument.
 */
fun logRefreshPayStart(dorraToId: String, disposable: Disposable) =
        Log2.verbose("start to refresh consultant pay, " +
                     "dorraToId = $dorraToId")

fun logRefreshPaySuccess(dorraToId: String, data: Optional<*>) =
        Log2.verbose("refresh consultant pay success, " +
                     "dorraToId = $dorraToId")

fun logRefreshPayFailure(dorraToId: String, e: Throwable) =
        Log2.info("refresh consultant pay failed, " +
                  "dorraToId = $dorraToId, error = $e")

/**
 * Payment-notice log helpers. The success helper takes an EmptyData reply and logs only the id.
 */
fun logPaymentNoticeStart(dorraToId: String, disposable: Disposable) =
        Log2.verbose("start to consultant service payment notice, " +
                     "dorraToId = $dorraToId")

fun logPaymentNoticeSuccess(dorraToId: String, data: EmptyData) =
        Log2.verbose("consultant service payment notice success, " +
                     "dorraToId = $dorraToId")

fun logPaymentNoticeFailure(dorraToId: String, e: Throwable) =
        Log2.info("consultant service payment notice failed, " +
                  "dorraToId = $dorraToId, error = $e")
