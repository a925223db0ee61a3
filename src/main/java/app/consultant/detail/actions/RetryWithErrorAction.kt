package app.consultant.detail.actions

import app.consultant.detail.PaymentRecord
import com.soltalio.yflink.module.mine.controller.dorrato.DorraToDetailActivity
import mine.account.status.PayMethod

class RetryWithErrorAction(
    private val activity: DorraToDetailActivity,
    private val paymentId: Int,
    private val payMethod: PayMethod,
    private val serviceItem: PaymentRecord
) : () -> Unit {
    /**
     * When invoked, passes the captured paymentId and PayMethod, plus the item's payStatus, to
     * retryPaymentFromActivity.
     */
    override fun invoke() {
        DorraToDetailActivity.retryPaymentFromActivity(
            activity,
            paymentId,
            payMethod,
            serviceItem.payStatus
        )
    }
}
