/*
 * Opens the pay screen for a bridge payment request once a policy or application detail has been
 * fetched, using a PaymentOrder built from BusinessInfo. It is passed as the listener of a loading
 * dialog. invoke subscribes to the fetch, dismisses that dialog on either outcome and returns the
 * Disposable. The callbacks given to launchPayment decide how the order is submitted and which
 * submit errors get a custom dialog. They also decide the reply on success, cancel or close,
 * sometimes through the provider's status lookup or epayment notices. A failed fetch, or one that
 * yields no application, answers fail with code 1000.
 */
package com.soltalio.yflink.module.mine

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import com.google.common.base.Optional
import app.resources.drawable3.StringResourceIds
import app.account.support.getStatusText
import app.payment.model.BusinessInfo
import app.account.session.AccountSessionManager
import app.account.session.CommonDialogs
import app.account.session.PasscodeManager
import app.account.session.launchPayment
import app.account.session.ServiceProviders
import app.insurance.policy.PolicyApplication
import mine.account.status.PayMethod
import pay.select.callback.ErrorHandler
import pay.select.model.PaymentOrder
import app.mine.payment.PaySuccessNavigation
import app.mine.payment.PaymentFailDialog
import app.mine.payment.PaymentPendingDialog
import app.mine.payment.ResourceIds
import app.mine.payment.ViewIds
import app.consultant.detail.OptionToggle
import app.policy.request.PremiumPaymentRequests
import app.policy.request.payDorraTo
import app.policy.request.refreshConsultantPay
import app.network.response.ApiException
import app.network.response.CommonResponseTransformer
import app.divider.AppToast
import app.webbridge.Request
import app.account.R as AccountR
import app.http.converter.TradeCertificate
import com.soltalio.yflink.network.model.paymentservice.PremiumPayRequest
import app.logging.Log2
import app.ui.dialog.DialogHelper
import app.rx.StickyEventBus
import app.lifecycle.ActivityTracker
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Nothing is fetched until invoke runs; each call to invoke makes a new subscription to the
 * Single.
 */
class PaymentDialogAction(
    private val single: Single<Optional<PolicyApplication>>,
    private val activity: Activity,
    private val businessInfo: BusinessInfo,
    private val request: Request,
    private val provider: MineJockeyProvider
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable {
        return single.subscribe(

            //此处是Rx的subscribe的onSuccess逻辑
            { response ->
                dialog.dialog.dismiss()

                // If there is no application here, the request is answered with fail / 1000 at the
                // end and no pay screen opens.
                val policyApplication = response.orNull()

                if (policyApplication != null) {
                    // The !! on policyNo relies on startPayment having rejected a null policyno;
                    // the category is passed to the order as its index.
                    val paymentOrder = PaymentOrder(
                        policyNo = businessInfo.policyno!!,
                        policyDetail = policyApplication,
                        currency = businessInfo.currency,
                        amount = businessInfo.amount,
                        index = businessInfo.category
                    )

                    // Codes that PayMethod.fromCode does not recognise are skipped rather than
                    // rejected, and the list keeps the request's order.
                    val payMethodList = ArrayList<PayMethod>()
                    businessInfo.payMethodList.forEach {
                        val method = PayMethod.fromCode(it)
                        if (method != null) {
                            payMethodList.add(method)
                        }
                    }
                    paymentOrder.updateMethods(payMethodList)
                    // A null epaymentid becomes -1, the same value that orderAction, onSuccess and
                    // onCanceled below treat as having no payment id.
                    paymentOrder.paymentId = businessInfo.epaymentid ?: -1
                    paymentOrder.note = businessInfo.equalHKAmount

                    // An unknown default code sets selectedPayMethod to null, while a null default
                    // leaves it as it was.
                    businessInfo.defaultMethod?.let {
                        paymentOrder.selectedPayMethod = PayMethod.fromCode(it)
                    }

                    launchPayment(
                        activity,
                        paymentOrder,
                        orderAction = { paymentId, payMethod ->
                            val agentsvcid = businessInfo.agentsvcid
                            val detail = businessInfo.detail ?: ""
                            if (agentsvcid == null) {
                                // With no agentsvcid, this takes the premium path, built from
                                // businessInfo plus the fetched application's names and agent
                                // code. With an agentsvcid, it takes the consultant-service path
                                // below. detail falls back to an empty string.
                                val policyNo = businessInfo.policyno!!
                                // The chosen method is turned back into its code with
                                // PayMethod.toCode, and type is the request category; product,
                                // insurant and agent fields come from the fetched application.
                                val dto = PremiumPayRequest(
                                    currency = businessInfo.currency,
                                    payamount = businessInfo.amount,
                                    payAmountHKD = businessInfo.equalHKAmount,
                                    method = PayMethod.toCode(payMethod),
                                    type = businessInfo.category,
                                    productname = policyApplication.productName,
                                    productnameen = policyApplication.productNameEn,
                                    productnametc = policyApplication.productNameTc,
                                    productnamesc = policyApplication.productNameSc,
                                    chineseinsurant = policyApplication.insurantChineseName,
                                    englishinsurant = policyApplication.insurantEnglishName,
                                    agentcode = policyApplication.agentCode,
                                    detail = detail
                                )


                                val userId = AccountSessionManager.getInstance().getUserId()
                                val tradeSession = PasscodeManager.instance.lockSettings.tradeSession
                                val tradeCertificate = TradeCertificate(
                                    randomKey = "",
                                    tradeAuth = tradeSession
                                )
                                // The submit runs on io. toPaymentSingle and toPaymentInfoModel
                                // then turn the response into the model returned to the pay
                                // screen, and the log hooks run on the main thread. The result
                                // becomes an Observable so that both branches return the same
                                // type.
                                ServiceProviders.posServiceEncryptProvider
                                    .payPremium(
                                        tradeCertificate,
                                        userId.toString(),
                                        policyNo,
                                        dto
                                    )
                                    .singleOrError().compose(CommonResponseTransformer())
                                    .subscribeOn(Schedulers.io())
                                    .flatMap {
                                        PremiumPaymentRequests.toPaymentSingle(it)
                                    }
                                    .map {
                                        PremiumPaymentRequests.toPaymentInfoModel(it)
                                    }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe {
                                        PremiumPaymentRequests.logSubmitStart(it)
                                    }
                                    .doOnError {
                                        PremiumPaymentRequests.logSubmitError(it)
                                    }
                                    .doOnSuccess {
                                        PremiumPaymentRequests.logSubmitSuccess(it)
                                    }
                                    .toObservable()

                            } else {
                                // A paymentId of -1 goes to payDorraTo. Any other id
                                // goes to refreshConsultantPay.
                                if (paymentId == -1) {
                                    // Both consultant calls get the agentsvcid and the selected
                                    // method, and each is made an Observable to match the premium
                                    // branch.
                                    payDorraTo(agentsvcid, payMethod).toObservable()
                                } else {
                                    refreshConsultantPay(agentsvcid, payMethod).toObservable()
                                }
                            }
                        },
                        onLoadMethods = object :
                            ErrorHandler {
                            // Only an ApiException with one of these three codes is claimed; any
                            // other code and any non-API error return false.
                            override fun canHandle(error: Throwable): Boolean {
                                return if (error is ApiException) {
                                    when (error.code) {
                                        200027, 200512, 200500 -> true
                                        else -> false
                                    }
                                } else {
                                    false
                                }
                            }

                            override fun showError(error: Throwable, payModuleDismiss: () -> Unit) {
                                val apiException = error as? ApiException
                                when (apiException?.code) {
                                    // Code 200512 only shows a tips dialog on the current top
                                    // activity and returns early, so the pay module stays open and
                                    // the request is not answered here. If no top activity is
                                    // tracked or its reference is cleared, nothing is shown at
                                    // all.
                                    200512 -> {
                                        val activityRef = ActivityTracker.instance.topActivity()
                                            ?: return
                                        val topActivity = activityRef.get()
                                            ?: return
                                        CommonDialogs.buildTipsDialog(topActivity, null, topActivity.getString(ResourceIds.resources_text_banking_system_maintenance)).show()
                                        return
                                    }
                                }
                                // For every other error the pay module is closed before the tips
                                // dialog is built.
                                payModuleDismiss()

                                val code: Int
                                val info: String
                                // Code 200500 gives reply code 2001 with a message formatted from
                                // the status text for the category. Any other code, or an error
                                // that is not an ApiException, gives 2000 with the time-limit
                                // text. For example, ApiException 200027 leads to code 2000.
                                when (apiException?.code) {
                                    200500 -> {
                                        code = 2001
                                        info = activity.getString(
                                            ResourceIds.resources_text_failed_submit_application,
                                            getStatusText(activity, businessInfo.category)
                                        )
                                    }
                                    else -> {
                                        code = 2000
                                        info =
                                            activity.getString(ResourceIds.resources_text_exceeded_the_time_limit)
                                    }
                                }

                                val dialogHelper = CommonDialogs.buildTipsDialog(
                                    activity, null, info
                                )

                                // The message is restyled as bold, centred 16sp text; the cast
                                // throws if tv_message is not a TextView.
                                val textView = dialogHelper.findView(AccountR.id.tv_message) as TextView
                                textView.textSize = 16f
                                textView.typeface = Typeface.DEFAULT_BOLD
                                textView.gravity = Gravity.CENTER
                                // Outside taps cannot close the dialog, and the reply with the
                                // code chosen above is sent only from the confirm button.
                                dialogHelper.dialog.setCanceledOnTouchOutside(false)
                                dialogHelper.setOnClick(AccountR.id.rtv_confirm) {
                                    request.respond(
                                        JSONObject().put("result", "fail").put("code", code)
                                    )
                                }
                                dialogHelper.show()
                            }
                        },
                        onSuccess = { payMethod, id ->
                            Log2.v("pay success for jockey")
                            val agentsvcid =
                                businessInfo.agentsvcid

                            if (payMethod == PayMethod.Other) {
                                // No notice is sent for PayMethod.Other. With an agentsvcid, an
                                // OptionToggle(true) is pushed on the sticky bus only when it has
                                // observers, and the reply is success either way.
                                if (agentsvcid != null) {
                                    val eventBus = StickyEventBus.getInstance()
                                    val toggle = OptionToggle(true)
                                    if (eventBus.bus.hasObservers()) {
                                        eventBus.bus.onNext(toggle)
                                    }
                                }
                                request.respond(
                                    JSONObject().put("result", "success")
                                )
                            } else {
                                // Other methods notify the server only when both a real id and an
                                // agentsvcid exist. paymentNoticeSuccess then answers success
                                // itself, so this branch does not respond.
                                if (id != -1 && agentsvcid != null) {
                                    provider.paymentNoticeSuccess(agentsvcid, id, request)
                                } else {
                                    request.respond(
                                        JSONObject().put("result", "success")
                                    )
                                }
                            }
                        },
                        onCanceled = { payMethod, paymentId, cardPageReturned ->
                            Log2.v("pay cancel for jockey")
                            val agentsvcid =
                                businessInfo.agentsvcid

                            if (paymentId != -1) {
                                // A cancel on the same id the request arrived with answers cancel
                                // directly, with no status query or notice; for example,
                                // epaymentid 42 with paymentId 42.
                                if (paymentId == businessInfo.epaymentid) {
                                    request.respond(
                                        JSONObject().put("code", 10000).put("result", "cancel")
                                    )
                                } else {
                                    // A credit-card cancel with an agentsvcid or cardPageReturned
                                    // queries the real status. The result decides: success goes to
                                    // PaySuccessNavigation, failure to PaymentFailDialog, pending
                                    // to PaymentPendingDialog.
                                    if (payMethod == PayMethod.CreditCard) {
                                        if (agentsvcid != null || cardPageReturned) {
                                            // All three callbacks are built here, but only the one
                                            // matching the looked-up status runs; on a lookup
                                            // error none of them runs.
                                            provider.startToGetPaymentStatus(
                                                activity,
                                                paymentId,
                                                PaySuccessNavigation(
                                                    activity,
                                                    payMethod,
                                                    businessInfo,
                                                    agentsvcid,
                                                    provider,
                                                    paymentId,
                                                    request
                                                ),
                                                PaymentFailDialog(activity, agentsvcid, provider, paymentId, request),
                                                PaymentPendingDialog(
                                                    activity,
                                                    agentsvcid,
                                                    provider,
                                                    paymentId,
                                                    request
                                                ),
                                            )
                                        } else {
                                            if (agentsvcid != null) {
                                                provider.paymentNoticeCancelFail(
                                                    agentsvcid,
                                                    paymentId,
                                                    request
                                                )
                                            } else {
                                                request.respond(
                                                    JSONObject().put("code", 10000)
                                                        .put("result", "cancel")
                                                )
                                            }
                                        }
                                    } else {
                                        // A cancel that is not by credit card and has an
                                        // agentsvcid is reported through paymentNoticeCancelFail,
                                        // which answers cancel 10000 itself; without an agentsvcid
                                        // the request is answered directly.
                                        if (agentsvcid != null) {
                                            provider.paymentNoticeCancelFail(
                                                agentsvcid,
                                                paymentId,
                                                request
                                            )
                                        } else {
                                            request.respond(
                                                JSONObject().put("code", 10000)
                                                    .put("result", "cancel")
                                            )
                                        }
                                    }
                                }
                            } else {
                                // A paymentId of -1 skips every server call and answers cancel
                                // 10000.
                                request.respond(
                                    JSONObject().put("code", 10000)
                                        .put("result", "cancel")
                                )
                            }
                        },
                        onCloseRequested = {
                            request.respond(
                                JSONObject().put("code", 20000).put("result", "cancel")
                            )
                        }
                    )
                } else {
                    request.respond(
                        JSONObject().put("result", "fail").put("code", 1000)
                    )
                }
            },
            { error ->

                dialog.dialog.dismiss()
                // The fetch error always ends with fail 1000 below; the toast is skipped only for
                // an ApiException whose code is in the list, while other API codes and non-API
                // errors show it.
                if (error !is ApiException) {
                    AppToast.makeNeutral(
                        activity,
                        activity.getString(StringResourceIds.resources_text_network_exception_and_retry)
                    ).show()
                } else {
                    when (error.code) {
                        200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415 -> {
                        }
                        else -> {
                            AppToast.makeNeutral(
                                activity,
                                activity.getString(StringResourceIds.resources_text_network_exception_and_retry)
                            ).show()
                        }
                    }
                }
                request.respond(
                    JSONObject().put("result", "fail").put("code", 1000)
                )
            })
    }
}
