/*
 * Subscribes to a payment-methods request while a loading dialog is shown, and dismisses that
 * dialog in every outcome. On success the raw method codes are filtered into PayMethod values. A
 * non-empty list is stored on the order and passed to the jump callback, while an empty list or a
 * failed request shows a retry toast instead. Invoking the loader starts the request and returns
 * its Disposable, so the caller can cancel it.
 */
package app.account.session

import android.content.Context
import app.divider.AppToast
import app.logging.Log2
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.middleware.R
import com.soltalio.yflink.network.model.payment.PaymentMethodsData
import mine.account.status.PayMethod
import pay.select.model.PaymentOrder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class PaymentMethodsLoader(
    private val request: Observable<PaymentMethodsData>,
    private val context: Context,
    private val payInfo: PaymentOrder,
    private val jumpAction: (List<PayMethod>) -> Unit
) : (DialogHelper) -> Disposable {
    override fun invoke(dialog: DialogHelper): Disposable =
        request.subscribe({ result ->
            onPaymentMethodsLoaded(context, dialog, payInfo, jumpAction, result)
        }, { throwable ->
            onPaymentMethodsFailed(context, dialog, throwable)
        })

    companion object {
        private fun onPaymentMethodsLoaded(
            context: Context,
            dialog: DialogHelper,
            payInfo: PaymentOrder,
            jumpAction: (List<PayMethod>) -> Unit,
            result: PaymentMethodsData
        ) {
            // payMethods must be non-null or this throws. Null or empty codes, and codes for which
            // fromCode gives null, are dropped, so [null, "", X] keeps at most one entry.
            val payMethods = result.payMethods!!.mapNotNull(PaymentMethodFilter)

            if (payMethods.isEmpty()) {
                Log2.verbose("no payment methods apply for this order")
                AppToast.makeText(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()

                dialog.dialog.dismiss()
            } else {
                // The order is updated before jumpAction runs, so the next screen already sees the
                // filtered list.
                payInfo.updateMethods(payMethods)
                jumpAction(payMethods)
                dialog.dialog.dismiss()
            }
        }

        private fun onPaymentMethodsFailed(
            context: Context,
            dialog: DialogHelper,
            it: Throwable
        ) {
            Log2.info("get payment methods failed, error = $it")

            AppToast.makeText(context, context.getString(R.string.resources_text_network_exception_and_retry)).show()
            dialog.dialog.dismiss()
        }

        // Null or empty strings never reach PayMethod.fromCode.
        private object PaymentMethodFilter : (String?) -> PayMethod? {
            override fun invoke(input: String?): PayMethod? =
                if (input.isNullOrEmpty()) {
                    null
                } else {
                    PayMethod.fromCode(input)
                }
        }
    }
}
