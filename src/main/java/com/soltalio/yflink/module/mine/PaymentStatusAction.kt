/*
 * Looks up the status of a payment index behind a loading dialog and routes the result to one of
 * three callbacks. invoke subscribes on io and unwraps the response through
 * CommonResponseTransformer and fetchPaymentStatus. Then, on the main thread, it dismisses the
 * dialog and calls onSuccess for status 2, onPending for status 0 and onFailed for any other
 * status.
 */
package com.soltalio.yflink.module.mine

import android.content.Context
import app.resources.drawable3.StringResourceIds
import app.account.session.ServiceProviders
import app.payment2.fetchPaymentStatus
import app.payment2.logPaymentStatusError
import app.payment2.logPaymentStatusStart
import app.payment2.logPaymentStatusSuccess
import app.network.response.ApiException
import app.network.response.CommonResponseTransformer
import app.divider.AppToast
import com.soltalio.yflink.network.model.payment.PaymentStatusData
import app.ui.dialog.DialogHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The constructor order is onSuccess, onPending, onFailed, so callers passing positional lambdas
 * must follow it.
 */
class PaymentStatusAction(
    private val index: Int,
    private val onSuccess: () -> Unit,
    private val onPending: () -> Unit,
    private val onFailed: () -> Unit,
    private val context: Context
) : (DialogHelper) -> Disposable {

    override fun invoke(dialog: DialogHelper): Disposable {
        fun onResult(dialog: DialogHelper, data: PaymentStatusData) {
            dialog.dialog.dismiss()
            // For example, status 1 and status -1 both count as failed.
            when (data.status) {
                2 -> {
                    onSuccess()
                }
                0 -> {
                    onPending()
                }
                else -> {
                    onFailed()
                }
            }
        }

        // An error dismisses the dialog and may show a toast, but none of the three callbacks
        // runs, so anything they would do with the caller's request does not happen.
        fun onError(dialog: DialogHelper, t: Throwable) {
            dialog.dialog.dismiss()
            if (t is ApiException) {
                when (t.code) {
                    // These codes get no toast; any other API code, and any non-API error, shows
                    // the network retry message.
                    200009, 200010, 200016, 200026, 1891, 1876, 200414, 1895, 200415 -> {
                    }
                    else -> {
                        AppToast.makeNeutral(
                            context,
                            context.getString(StringResourceIds.resources_text_network_exception_and_retry)
                        ).show()
                    }
                }
            } else {
                AppToast.makeNeutral(
                    context,
                    context.getString(StringResourceIds.resources_text_network_exception_and_retry)
                ).show()
            }

        }

        // The log hooks sit after observeOn, so they run on the main thread along with the result
        // and error handlers.
        return ServiceProviders.paymentProvider
            .getPaymentStatus(index)
            .singleOrError().compose(CommonResponseTransformer())
            .subscribeOn(Schedulers.io())
            .flatMap {
                // A result without a status ends empty, which fails the lookup like an error.
                Observable.wrap(fetchPaymentStatus(it)).singleOrError()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                logPaymentStatusStart(it)
            }
            .doOnError {
                logPaymentStatusError(it)
            }
            .doOnSuccess {
                logPaymentStatusSuccess(it)
            }
            .subscribe(
                {
                    onResult(dialog, it)
                },
                {
                    onError(dialog, it)
                }
            )

    }
}
