/*
 * Maps the payment page's result code and intent to the method-resolved, paid or abort callback.
 * It then disposes the shared activeSubscription.
 */
package app.account.session

import android.content.Intent
import mine.account.status.PayMethod
import pay.select.model.PaymentOrder

class PayResultHandler(
    val orderProvider: PaymentOrder,
    val availablePayMethods: List<PayMethod>,
    val onMethodResolved: (PayMethod, Int) -> Unit,
    val onPaid: (PayMethod, Int, Boolean) -> Unit,
    val onAbort: (() -> Unit)?
) : (Int, Intent?) -> Unit {

    override fun invoke(resultCode: Int, data: Intent?) {
        var resolvedMethod = data?.getSerializableExtra("pay_method") as? PayMethod
        // The method falls back from the intent extra to the order's selectedPayMethod, then to
        // the first available method. first() throws if that list is empty at that point.
        val methodToUse = resolvedMethod ?: orderProvider.selectedPayMethod ?: availablePayMethods.first()
        // A missing intent or a missing pay_id extra both give -1.
        var legacyCode = data?.getIntExtra("pay_id", -1) ?: -1
        // result codes reported by the payment page
        when (resultCode) {
            1001 -> onMethodResolved(methodToUse, legacyCode)
            1002 -> onPaid(methodToUse, legacyCode, false)
            1006 -> onPaid(methodToUse, legacyCode, true)
            1005 -> onAbort?.invoke()
        }

        // This also runs for unmatched codes, ending the PayMethodLoader subscription that
        // launchPayment opened.
        activeSubscription?.dispose()
    }
}
