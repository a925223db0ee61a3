/*
 * Small RxJava helpers for the payment-methods and payment-status requests. Two of them filter
 * responses whose key field is null. The others only log the subscribe, success and error events
 * and ignore their arguments.
 */
package app.payment2

import app.logging.Log2
import com.soltalio.yflink.network.model.payment.PaymentMethodsData
import com.soltalio.yflink.network.model.payment.PaymentStatusData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable

/**
 * A null payMethods becomes an empty stream, so a downstream flatMap emits nothing and no success
 * callback runs. Otherwise the same object passes through unchanged.
 */
fun fetchPaymentMethods(it: PaymentMethodsData): ObservableSource<PaymentMethodsData> {
    return if (it.payMethods == null) {
        Observable.empty()
    } else {
        Observable.just(it)
    }
}

fun logPaymentMethodsSuccess(data: PaymentMethodsData) {
    Log2.debug("get payment methods success")
}

/**
 * Same filter on status: a null status ends this branch with no value.
 */
fun fetchPaymentStatus(it: PaymentStatusData): ObservableSource<PaymentStatusData> {
    return if (it.status == null) {
        Observable.empty()
    } else {
        Observable.just(it)
    }
}

fun logPaymentMethodsStart(disposable: Disposable) {
    Log2.debug("start to get payment methods")
}

fun logPaymentMethodsError(e: Throwable) {
    Log2.warn("get payment methods failed, error = " + e)
}

fun logPaymentStatusStart(disposable: Disposable) {
    Log2.debug("start to get payment status")
}

fun logPaymentStatusSuccess(data: PaymentStatusData) {
    Log2.debug("get payment status success")
}

fun logPaymentStatusError(e: Throwable) {
    Log2.warn("get payment status failed, error = " + e)
}
