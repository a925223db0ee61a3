/*
 * Checks and converts a premium payment creation payload and logs the submit steps.
 * toPaymentSingle fails with a message-less Throwable when paymentId is null. toPaymentInfoModel
 * copies four fields into PaymentCreateResult by position. The success logger takes that converted
 * result rather than the raw payload.
 */
package app.policy.request

import app.logging.Log2
import com.soltalio.yflink.network.model.payment.PaymentInfoData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import pay.select.model.PaymentCreateResult

object PremiumPaymentRequests {

    fun toPaymentSingle(it: PaymentInfoData): SingleSource<PaymentInfoData> =
        if (it.paymentId == null) Single.error(Throwable()) else Single.just(it)

    fun logSubmitStart(disposable: Disposable) =
        Log2.logVerbose("start to submit premium payment info")

    fun logSubmitError(e: Throwable) =
        Log2.logInfo("submit premium payment info failed, error = $e")

    fun logSubmitSuccess(result: PaymentCreateResult) =
        Log2.logVerbose("submit premium payment info success")

    /**
     * The arguments are positional, so their order must match PaymentCreateResult's constructor.
     */
    fun toPaymentInfoModel(it: PaymentInfoData): PaymentCreateResult =
        PaymentCreateResult(it.paymentId, it.ePaymentUrl, it.urlParameters, it.expiryDate)

}
