package app.policy.request

import app.account.session.AccountSessionManager
import app.account.session.PasscodeManager
import app.account.session.ServiceProviders
import app.http.converter.TradeCertificate
import app.logging.Log2
import app.network.config.RequestParams
import app.network.response.ApiResponse
import app.network.response.EmptyResponseException
import app.network.response.NullableResponseTransformer
import app.rx.RxUtils
import com.soltalio.yflink.network.model.EmptyData
import com.soltalio.yflink.network.model.dorrato.DorraToDetailData
import com.soltalio.yflink.network.model.dorrato.DorraToListData
import com.soltalio.yflink.network.model.dorrato.SubmitConsultantData
import com.soltalio.yflink.network.model.dorrato.SubmitDorraToRequest
import mine.account.status.PayMethod
import pay.select.model.PaymentCreateResult
import t.a.o_2
import t.a.s_2
import t.a.v.b_2
import t.a.w.e_2
import java.util.HashMap

/**
 * Loads one page of consultant services for a category. fromCache picks the cached endpoint,
 * otherwise the live one. A response whose consultantServices is null ends with no item instead of
 * an error.
 */
fun getDorraToList(fromCache: Boolean,
                             categoryId: Int,
                             start: Int,
                             count: Int): o_2<DorraToListData> {
    val sessionId = AccountSessionManager.getInstance().getSessionId()

    // categoryId is sent under the query key "status", not "categoryId". start and count are
    // passed through unchanged.
    val query = HashMap <String, Int> ().apply {
        put("status", categoryId)
        put("start", start)
        put("count", count)
    }

    val provider = ServiceProviders.instance

    val responseObservable =
            if (fromCache) provider.getConsultantProvider().getDorraToListFromCache(sessionId, query)
            else provider.getConsultantProvider().getDorraToList(sessionId, query)

    return RxUtils.applySchedulers(RxUtils.handleResult(responseObservable))
            .a(e_2<DorraToListData, s_2<DorraToListData>> { data ->
                if (data.consultantServices == null)
                    // A null list gives an empty stream, so callers see completion without data
                    // rather than a failure.
                    RxUtils.empty()
                else o_2.b(data)
            })
            .b { disposable: b_2 -> logListStart(fromCache, categoryId, disposable) }
            .c { data: DorraToListData -> logListSuccess(fromCache, categoryId, data) }
            .a { error: Throwable -> logListFailure(fromCache, categoryId, error) }
}

fun logListStart(fromCache: Boolean, categoryId: Int, disposable: b_2) =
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
 * a failed call and a real zero look alike. If consultantServices is null, the list emits nothing
 * and no total comes out at all.
 */
fun getDorraToTotal(fromCache: Boolean,
                              categoryId: Int,
                              start: Int,
                              count: Int): o_2<Int> {
    return getDorraToList(fromCache, categoryId, start, count)
            .b(e_2 { data: DorraToListData -> data.total ?: 0 })
            .c(e_2 { _: Throwable -> 0 })
}

fun logDetailStart(dorraToId: String, disposable: b_2) =
        Log2.verbose("start to get consultant service detail by dorraToId, " +
                     "dorraToId = $dorraToId")

fun logDetailSuccess(dorraToId: String, data: DorraToDetailData) =
        Log2.verbose("get consultant service detail by dorraToId success, " +
                     "dorraToId = $dorraToId")

fun logDetailFailure(dorraToId: String, e: Throwable) =
        Log2.info("get consultant service detail by dorraToId failed, " +
                  "dorraToId = $dorraToId, error = $e")

fun submitDorraTo(dorraToId: String,
                            submitRequest: SubmitDorraToRequest): o_2<ApiResponse<SubmitConsultantData>> {
    val sessionId = AccountSessionManager.getInstance().getSessionId()

    // The trading certificate is read from the stored POS settings on every call. It follows
    // whatever passcode state is current at that moment.
    val posCert = PasscodeManager.getInstance().posSettings.tradingCert
    val tradeCertificate = TradeCertificate("", posCert)

    val provider = ServiceProviders.instance.getPosServiceEncryptProvider()

    return RxUtils.applySchedulers(
            provider.submitDorraTo(tradeCertificate, sessionId, dorraToId, submitRequest)
                    .a(NullableResponseTransformer()))
            .b { disposable: b_2 -> logSubmitStart(dorraToId, disposable) }
            .c { data: ApiResponse<SubmitConsultantData> -> logSubmitSuccess(dorraToId, data) }
            .a { error: Throwable -> logSubmitFailure(dorraToId, error) }
}

fun logSubmitStart(dorraToId: String, disposable: b_2) =
        Log2.verbose("start to submit consultant service, " +
                     "dorraToId = $dorraToId")

fun logSubmitSuccess(dorraToId: String, data: ApiResponse <SubmitConsultantData>) =
        Log2.verbose("submit consultant service success, " +
                     "dorraToId = $dorraToId")

fun logSubmitFailure(dorraToId: String, e: Throwable) =
        Log2.info("submit consultant service failed, " +
                  "dorraToId = $dorraToId, error = $e")

/**
 * Both branches send the same kind of request and differ only in the code: 300 for
 * PayMethod.Other, 310 for every other method. A reply without a paymentId fails with
 * EmptyResponseException instead of giving a result with no id.
 */
fun payDorraTo(serviceId: String, payMethod: PayMethod): o_2<PaymentCreateResult> {
    return if (payMethod == PayMethod.Other) {
        // 线下支付
        val request = SubmitDorraToRequest(300).apply {
            this.payment = PayMethod.toPaymentValue(payMethod)
        }

        submitDorraTo(serviceId, request).b(e_2 { resp: ApiResponse<SubmitConsultantData> ->
            val data = resp.getData() as SubmitConsultantData

            // Only paymentId is checked. ePaymentUrl, urlParameters and expiryDate are copied as
            // they arrive.
            if (data.paymentId == null) throw EmptyResponseException()

            data
        }).b(e_2 { resp: SubmitConsultantData ->
            PaymentCreateResult(
                    ePaymentId = resp.paymentId,
                    ePaymentUrl = resp.ePaymentUrl,
                    urlParameters = resp.urlParameters,
                    expiryDate = resp.expiryDate
            )
        })
    }
    else {
        // The payment value still comes from PayMethod.toPaymentValue, just as in the offline
        // branch.
        val request = SubmitDorraToRequest(310).apply {
            this.payment = PayMethod.toPaymentValue(payMethod)
        }

        submitDorraTo(serviceId, request)
                .b(e_2 { resp: ApiResponse<SubmitConsultantData> ->
                    val data = resp.getData() as SubmitConsultantData

                    if (data.paymentId == null) throw EmptyResponseException()

                    data
                })
                .b(e_2 { resp: SubmitConsultantData ->
                    PaymentCreateResult(
                            ePaymentId = resp.paymentId,
                            ePaymentUrl = resp.ePaymentUrl,
                            urlParameters = resp.urlParameters,
                            expiryDate = resp.expiryDate
                    )
                })
    }
}

/**
 * Asks again for the e-payment of an existing service with the chosen method. The reply goes
 * through the same cast, paymentId check and PaymentCreateResult mapping as payDorraTo.
 */
fun refreshConsultantPay2(serviceId: String, payMethod: PayMethod): o_2<PaymentCreateResult> {
    val sessionId = AccountSessionManager.getInstance().getSessionId()

    val posCert = PasscodeManager.getInstance().posSettings.tradingCert
    val tradeCertificate = TradeCertificate("", posCert)

    val provider = ServiceProviders.instance.getPosServiceEncryptProvider()

    return RxUtils.applySchedulers(
            provider.refreshEpayment(
                    tradeCertificate,
                    sessionId,
                    serviceId,
                    RequestParams.of("payment" to PayMethod.toPaymentValue(payMethod)))
                    .a(NullableResponseTransformer()))
            .b { disposable: b_2 -> logRefreshPayStart(serviceId, disposable) }
            .c { data: ApiResponse<SubmitConsultantData> -> logRefreshPaySuccess(serviceId, data) }
            .a { error: Throwable -> logRefreshPayFailure(serviceId, error) }
            .b(e_2 { resp: ApiResponse<SubmitConsultantData> ->
                val data = resp.getData() as SubmitConsultantData

                if (data.paymentId == null) throw EmptyResponseException()

                data
            })
            .b(e_2 { resp: SubmitConsultantData ->
                PaymentCreateResult(
                        ePaymentId = resp.paymentId,
                        ePaymentUrl = resp.ePaymentUrl,
                        urlParameters = resp.urlParameters,
                        expiryDate = resp.expiryDate
                )
            })
}

fun logRefreshPayStart(dorraToId: String, disposable: b_2) =
        Log2.verbose("start to refresh consultant pay, " +
                     "dorraToId = $dorraToId")

fun logRefreshPaySuccess(dorraToId: String, data: ApiResponse <SubmitConsultantData>) =
        Log2.verbose("refresh consultant pay success, " +
                     "dorraToId = $dorraToId")

fun logRefreshPayFailure(dorraToId: String, e: Throwable) =
        Log2.info("refresh consultant pay failed, " +
                  "dorraToId = $dorraToId, error = $e")

fun logPaymentNoticeStart(dorraToId: String, disposable: b_2) =
        Log2.verbose("start to consultant service payment notice, " +
                     "dorraToId = $dorraToId")

fun logPaymentNoticeSuccess(dorraToId: String, data: EmptyData) =
        Log2.verbose("consultant service payment notice success, " +
                     "dorraToId = $dorraToId")

fun logPaymentNoticeFailure(dorraToId: String, e: Throwable) =
        Log2.info("consultant service payment notice failed, " +
                  "dorraToId = $dorraToId, error = $e")
