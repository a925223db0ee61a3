/*
 * Handles the result of the routed payment screen by returning the chosen method and the order's
 * payment id to the host activity with result code 1001, then finishing it. The received Intent is
 * not read, and a detached fragment skips both steps.
 */
package app.payment.select

import android.content.Intent
import com.soltalio.yflink.module.middleware.pay.controller.PaySelectFragment
import mine.account.status.PayMethod
import pay.select.model.PaymentOrder

class CreditPayResultHandler(
    private val fragment: PaySelectFragment,
    private val payMethod: PayMethod,
    private val payInfo: PaymentOrder
) : (Intent) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: Intent) {
        fragment.activity?.let { activity ->
            val resIntent = Intent().apply {
                putExtra("pay_method", payMethod)
                putExtra("pay_id", payInfo.paymentId)
            }
            activity.setResult(1001, resIntent)
        }
        fragment.activity?.finish()
    }
}
