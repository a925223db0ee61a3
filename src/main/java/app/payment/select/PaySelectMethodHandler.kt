/*
 * Starts payment creation for the current order with the method selected in the view model, wiring
 * a success handler and an error handler that share the same loading dialog. The view model's
 * createPayment result is returned unchanged.
 */
package app.payment.select

import com.soltalio.yflink.module.middleware.pay.controller.PaySelectFragment
import app.ui.dialog.DialogHelper
import mine.account.status.PayMethod
import pay.select.callback.ErrorHandler
import pay.select.model.PaymentCreateResult

class PaySelectMethodHandler(
    private val fragment: PaySelectFragment,
    private val createPayment: (Int, PayMethod) -> io.reactivex.Single<PaymentCreateResult>,
    private val errorHandler: ErrorHandler
) : (DialogHelper) -> Any {
    override fun invoke(dialog: DialogHelper): Any {
        val viewModel = fragment.getViewModel()
        // If the order is not loaded yet, -1 is passed as the payment id. selectedPayMethod must
        // already be set, or the next line throws.
        val paymentId = viewModel.orderLiveData.value?.paymentId ?: -1

        val paymentMethod = fragment.getViewModel().selectedPayMethod!!
        return fragment.getViewModel().createPayment(
            createPayment(paymentId, paymentMethod),
            PayInfoHandler(dialog, paymentMethod, fragment),
            PaySelectErrorHandler(dialog, fragment, errorHandler)
        )
    }
}
