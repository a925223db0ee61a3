/*
 * Wraps a call to the activity's static payment-failure dialog as a no-argument function, so it
 * can serve as a () -> Unit callback.
 */
package app.consultant.detail.actions

import mine.account.status.PayMethod
import app.consultant.detail.PaymentRecord
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity

class ConsultantLoadAction(
    private val activity: DorraToDetailActivity,
    private val paymentId: Int,
    private val payMethod: PayMethod,
    private val info: PaymentRecord
) : () -> Unit {

    override fun invoke() {
        // payStatus is read from info when the action runs, not when it is constructed.
        DorraToDetailActivity.showPaymentFailureDialog(activity, paymentId, payMethod, info.payStatus)
    }
}
