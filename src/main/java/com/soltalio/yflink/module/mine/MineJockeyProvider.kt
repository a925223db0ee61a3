/*
 * Handles the bridge action startPayment: it parses the JSON payload into a PaymentRequest, checks
 * each field and builds a BusinessInfo that decides which policy or application detail Single to
 * load. That Single, the top activity, the request and this provider go to a PaymentDialogAction
 * behind a loading dialog. PaymentDialogAction later calls back into startToGetPaymentStatus and
 * the paymentNotice methods. Each notice method sends the same epayment update with the current
 * user id and trade session, then answers the bridge request. The reply depends on which method
 * was called, not on whether the update worked.
 */
package com.soltalio.yflink.module.mine

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.payment.PaymentException
import app.payment.model.BusinessInfo
import app.payment.model.PaymentRequest
import app.account.session.AccountSessionManager
import app.account.session.CommonDialogs
import app.account.session.PasscodeManager
import app.account.session.ServiceProviders
import mine.account.status.PayBusinessTypes
import mine.account.status.PayMethod
import app.mine.payment.ResourceIds
import app.policy.request.PolicyRequests
import app.policy.request.logPaymentNoticeFailure
import app.policy.request.logPaymentNoticeStart
import app.policy.request.logPaymentNoticeSuccess
import app.network.response.CommonResponseTransformer
import app.webbridge.Request
import app.webbridge.JsAction
import app.http.converter.TradeCertificate
import app.logging.Log2
import app.lifecycle.ActivityTracker
import app.locale.JsonUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

@Keep
class MineJockeyProvider : HostContractHolder {

    /**
     * Set only through setHostContract; because it is lateinit, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mhostContract: JockeyHost

    // 每个支付方式都须可识别，默认支付方式须在列表内
    private fun payMethodParamCheck(payMethods: List<String?>?, defaultPayMethod: String?) {
        // A null list is rejected here, so an absent method list fails before startPayment reaches
        // its own null check on payMethodList.
        if (payMethods == null) {
            throw PaymentException()
        }

        // Every entry must be non-null and known to PayMethod.fromCode, and one bad entry rejects
        // the whole request; for example, a list with one known code and one unknown code throws
        // on the second.
        payMethods.forEach {
            if (it == null) {
                throw PaymentException()
            } else {
                when (PayMethod.fromCode(it)) {
                    null -> throw PaymentException()
                    else -> {
                    }
                }
            }
        }

        //校验defaultPayMethod
        if (defaultPayMethod != null) {
            // The default must equal one of the listed codes as a string; a null default is
            // allowed and skips this check.
            if (!payMethods.filterNotNull().contains(defaultPayMethod)) {
                throw PaymentException()
            }
        }


    }

    /**
     * Only null is rejected; any non-null currency passes and is logged.
     */
    private fun currencyParamCheck(currency: String?) {
        if (currency == null) {
            throw PaymentException()
        } else {
            Log2.v("currency parameter value from jockey is ${currency}")
        }
    }

    /**
     * The value must appear in PayBusinessTypes.categories; a null or unlisted category throws
     * PaymentException, which startPayment turns into a paramsError reply.
     */
    private fun categoryParamCheck(category: Int?) {
        if (category == null) {
            throw PaymentException()
        }

        val categories = PayBusinessTypes.categories

        if (!categories.contains(category)) {
            throw PaymentException()
        }


    }

    /**
     * Stores the host and returns this so the call can be chained.
     */
    override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
        mhostContract = hostContract
        return this
    }


    // 解析并校验 jockey 参数，通过后拉取保单信息并打开支付
    @SuppressLint("CheckResult")
    @JsAction("startPayment")
    private fun startPayment(request: Request) {
        Log2.v("start payment for jockey")
        // This local helper shadows the outer startPayment, so the call below resolves to this
        // two-argument version. If no top activity is tracked, or its reference has been cleared,
        // it answers fail and returns.
        fun startPayment(request: Request, businessInfo: BusinessInfo) {
            val activityRef = ActivityTracker.instance.topActivity()
            val activity = activityRef?.get()
            if (activity == null) {
                request.respond(
                    JSONObject().put("result", "fail").put("code", 1000)
                )
                return
            }
            // A non-empty policyappid wins and loads application detail with the flag false.
            // Otherwise category 6 loads application detail by policyno with the flag true, and
            // any other category loads policy detail by policyno. For example, policyappid null
            // with category 6 takes the second branch. The !! on policyno holds because the outer
            // startPayment rejects a null policyno.
            val single = when {
                businessInfo.policyappid.isNullOrEmpty().not() -> {
                    PolicyRequests.fetchApplicationDetail(businessInfo.policyappid!!, false)
                }
                businessInfo.category == 6 -> {
                    PolicyRequests.fetchApplicationDetail(businessInfo.policyno!!, true)
                }
                else -> {
                    PolicyRequests.fetchPolicyDetail(
                        businessInfo.policyno!!
                    )
                }
            }
            // The fetch is not started here; PaymentDialogAction subscribes to the Single in its
            // invoke, which receives the loading dialog's DialogHelper.
            CommonDialogs.showLoadingWithListener(
                activity,
                listener = PaymentDialogAction(single, activity, businessInfo, request, this@MineJockeyProvider)
            ).show()
        }

        // PaymentRequestType supplies the generic type for JsonUtil; a payload that yields null is
        // answered with paramsError at once.
        val paymentRequest =
            JsonUtil.fromJson(request.payload.toString(), PaymentRequestType().type) as PaymentRequest?

        if (paymentRequest != null) {
            // The checks run inside map, so any exception from a check or a missing field reaches
            // the error callback and becomes a paramsError reply. The order matters:
            // payMethodParamCheck throws on a null method list before the later elvis on
            // payMethodList is reached.
            Single.just(paymentRequest)
                .map {

                    payMethodParamCheck(it.payMethodList, it.defaultMethod)
                    // Each required field uses an elvis throw, which both rejects null and gives
                    // BusinessInfo a non-null value; agentsvcid, policyappid, epaymentid, detail
                    // and defaultMethod stay optional.
                    val currency = it.currency ?: throw PaymentException()
                    currencyParamCheck(currency)
                    val category = it.category ?: throw PaymentException()
                    categoryParamCheck(category)
                    val amount = it.amount ?: throw PaymentException()
                    val equalHKAmount = it.equalHKAmount ?: throw PaymentException()

                    val policyno = it.policyno ?: throw PaymentException()
                    val payMethods = it.payMethodList ?: throw PaymentException()

                    BusinessInfo(
                        policyno = policyno,
                        payMethodList = payMethods.filterNotNull(),
                        defaultMethod = it.defaultMethod,
                        currency = currency,
                        amount = amount,
                        equalHKAmount = equalHKAmount,
                        category = category,
                        agentsvcid = it.agentsvcid,
                        policyappid = it.policyappid,
                        epaymentid = it.epaymentid,
                        detail = it.detail,
                    )
                }
                .subscribe(
                    {
                        // This chain has no schedulers, so Single.just emits synchronously and
                        // this runs on the thread that handled the bridge call.
                        startPayment(request, businessInfo = it)
                    }, {
                        request.respond(
                            JSONObject().put("result", "paramsError")
                        )
                    }
                )
        } else {
            request.respond(
                JSONObject().put("result", "paramsError")
            )
        }
    }


    /**
     * PaymentStatusAction takes onPending before onFailed, unlike this method's parameter order,
     * so the two are passed in swapped positions to match its constructor.
     */
    internal fun startToGetPaymentStatus(
        context: Context,
        index: Int,
        onSuccess: () -> Unit,
        onFailed: () -> Unit,
        onPending: () -> Unit
    ) {
        CommonDialogs.showLoadingWithListener(
            context,
            context.getString(ResourceIds.resources_text_loading_pay_result),
            PaymentStatusAction(index, onSuccess, onPending, onFailed, context)
        ).show()
    }



    /**
     * Sends the epayment update for dorraToId and index, then answers cancel with code 10000
     * whether the update succeeds or fails; the log hooks still record the start and the outcome.
     */
    internal fun paymentNoticeCancelFail(dorraToId: String, index: Int, request: Request) {
        val userId = AccountSessionManager.getInstance().getUserId()
        val tradeSession = PasscodeManager.instance.lockSettings.tradeSession
        val tradeCertificate = TradeCertificate(
            randomKey = "",
            tradeAuth = tradeSession
        )
        // The request runs on the io scheduler, and the log hooks and request.respond run on the
        // main thread.
        ServiceProviders.posServiceEncryptProvider
            .updateEpayment(
                tradeCertificate,
                userId.toString(),
                dorraToId,
                index
            )
            .singleOrError().compose(CommonResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                logPaymentNoticeStart(dorraToId, it)
            }
            .doOnSuccess {
                logPaymentNoticeSuccess(dorraToId, it)
            }
            .doOnError {
                logPaymentNoticeFailure(dorraToId, it)
            }.subscribe(
                {
                    request.respond(
                        JSONObject().put("code", 10000).put("result", "cancel")
                    )
                },
                {
                    request.respond(
                        JSONObject().put("code", 10000).put("result", "cancel")
                    )
                }
            )
    }

    /**
     * Same update as paymentNoticeCancelFail, but both outcomes answer fail with code 1000.
     */
    fun paymentNoticeFail(dorraToId: String, index: Int, request: Request) {
        val userId = AccountSessionManager.getInstance().getUserId()
        val tradeSession = PasscodeManager.instance.lockSettings.tradeSession
        val tradeCertificate = TradeCertificate(
            randomKey = "",
            tradeAuth = tradeSession
        )
        ServiceProviders.posServiceEncryptProvider
            .updateEpayment(
                tradeCertificate,
                userId.toString(),
                dorraToId,
                index
            )
            .singleOrError().compose(CommonResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                logPaymentNoticeStart(dorraToId, it)
            }
            .doOnSuccess {
                logPaymentNoticeSuccess(dorraToId, it)
            }
            .doOnError {
                logPaymentNoticeFailure(dorraToId, it)
            }.subscribe(
                {
                    request.respond(
                        JSONObject().put("result", "fail").put("code", 1000)
                    )
                },
                {
                    request.respond(
                        JSONObject().put("result", "fail").put("code", 1000)
                    )
                }
            )
    }

    /**
     * Same update again, and both outcomes answer success, so the bridge sees success even when
     * the update fails; PaymentDialogAction calls this after a payment that has both an id and an
     * agentsvcid.
     */
    fun paymentNoticeSuccess(dorraToId: String, index: Int, request: Request) {
        val userId = AccountSessionManager.getInstance().getUserId()
        val tradeSession = PasscodeManager.instance.lockSettings.tradeSession
        val tradeCertificate = TradeCertificate(
            randomKey = "",
            tradeAuth = tradeSession
        )
        ServiceProviders.posServiceEncryptProvider
            .updateEpayment(
                tradeCertificate,
                userId.toString(),
                dorraToId,
                index
            )
            .singleOrError().compose(CommonResponseTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                logPaymentNoticeStart(dorraToId, it)
            }
            .doOnSuccess {
                logPaymentNoticeSuccess(dorraToId, it)
            }
            .doOnError {
                logPaymentNoticeFailure(dorraToId, it)
            }.subscribe(
                {
                    request.respond(
                        JSONObject().put("result", "success")
                    )
                },
                {
                    request.respond(
                        JSONObject().put("result", "success")
                    )
                }
            )
    }
}
