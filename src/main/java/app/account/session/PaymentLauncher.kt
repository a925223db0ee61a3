package app.account.session

import android.app.Activity
import app.R
import app.rx.StickyEventBus
import mine.account.status.PayMethod
import app.payment2.fetchPaymentMethods
import pay.select.callback.ErrorHandler
import pay.select.callback.PayMethodLoader
import pay.select.model.PaymentCreateResult
import pay.select.model.PaymentOrder
import app.payment2.logPaymentMethodsError
import app.payment2.logPaymentMethodsStart
import app.payment2.logPaymentMethodsSuccess
import app.route.hooks.TaskRouter
import app.rx.RxUtils
import app.divider.AppToast
import com.soltalio.yflink.network.model.payment.PaymentMethodsData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Shared by launchPayment, DisposeSubscription and PayResultHandler, so only one PayMethodLoader
 * listener is held at a time.
 */
var activeSubscription: Disposable? = null

/**
 * Loads payment methods and presents the payment UI.
 *
 * @param activity the activity used to show payment UI and toasts
 * @param paymentInfo the payment parameters collected from the caller
 * @param orderAction invoked with the pay id and method model to create the order
 * @param onLoadMethods passed along with [orderAction] when a [PayMethodLoader] event arrives
 * @param onSuccess invoked when the payment page reports result 1001
 * @param onCanceled invoked when the payment page reports result 1002 or 1006
 * @param onCloseRequested invoked when the payment page reports result 1005
 */
fun launchPayment(
    activity: Activity,
    paymentInfo: PaymentOrder,
    orderAction: (Int, PayMethod) -> Observable<PaymentCreateResult>,
    onLoadMethods: ErrorHandler,
    onSuccess: (PayMethod, Int) -> Unit,
    onCanceled: (PayMethod, Int, Boolean) -> Unit = NoOpPayCallback,
    onCloseRequested: (() -> Unit)? = null
) {
    // The previous listener is disposed first. Otherwise repeated launches would leave several
    // listeners forwarding to different orderAction callbacks.
    val showPayMethods: (List<PayMethod>) -> Unit = { payMethods ->
        activeSubscription?.dispose()
        activeSubscription = StickyEventBus.getInstance().bus.ofType(PayMethodLoader::class.java)
            .subscribe(Consumer<PayMethodLoader> { event -> event?.loadPayMethods({ id, method -> orderAction(id, method).singleOrError() }, onLoadMethods) })
        TaskRouter.startPayActivity(activity, paymentInfo, DisposeSubscription, PayResultHandler(paymentInfo, payMethods, onSuccess, onCanceled, onCloseRequested))
    }
    // Both amount and currency must be non-empty. Otherwise only a toast is shown and no methods
    // are requested.
    if (paymentInfo.amount.isNotEmpty() && paymentInfo.currency.isNotEmpty()) {
        val clientId = AppState.currentAccount().provider()
        val policyNo = paymentInfo.policyNo
        val payType = paymentInfo.index
        // The request is built for both branches but is only handed on when the order carries no
        // methods.
        val methodsRequest = RxUtils.applySchedulers(
            RxUtils.mapResponse(ServiceProviders.paymentProvider.getPaymentMethods(clientId, policyNo, payType))
                .flatMap(Function<PaymentMethodsData, ObservableSource<PaymentMethodsData>> { fetchPaymentMethods(it) })
        ).doOnSubscribe(Consumer<Disposable> { logPaymentMethodsStart(it) })
            .doOnError(Consumer<Throwable> { logPaymentMethodsError(it) })
            .doOnNext(Consumer<PaymentMethodsData> { logPaymentMethodsSuccess(it) })
        // payment methods are fetched only when the order does not carry them
        if (paymentInfo.payMethods.isEmpty()) {
            CommonDialogs.showLoadingDialogWithTips(activity, action = PaymentMethodsLoader(methodsRequest, activity, paymentInfo, showPayMethods)).show()
        } else {
            // Methods already on the order are shown directly, without a request.
            showPayMethods(paymentInfo.payMethods)
        }
    } else {
        val string = activity.getString(R.string.resources_text_call_pay_failed_for_non_payment_info)
        AppToast.makeNeutral(activity, string).show()
    }
}
