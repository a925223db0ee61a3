package app.consultant.detail.actions

import app.consultant.detail.PaymentRecord
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity
import mine.account.status.PayMethod

class ReportErrorAction(
    private val activity: DorraToDetailActivity,
    private val paymentId: Int,
    private val payMethod: PayMethod,
    private val serviceItem: PaymentRecord
) : () -> Unit {
    /**
     * Deferred until invoked: shows the payment-failed dialog with the captured paymentId,
     * PayMethod and the item's payStatus.
     */
    override fun invoke() {
        DorraToDetailActivity.showPayFailedDialog(
            activity,
            paymentId,
            payMethod,
            serviceItem.payStatus
        )
    }
}
