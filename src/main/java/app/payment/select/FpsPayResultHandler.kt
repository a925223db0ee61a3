/*
 * Handles the FPS success screen's result by returning PayMethod.FPS and the order's payment id
 * with result code 1001, then finishing the activity. The received Intent is ignored, and a
 * detached fragment skips both steps.
 */
package app.payment.select

import android.content.Intent
import com.soltalio.yflink.module.middleware.pay.controller.FPSPayFragment
import mine.account.status.PayMethod
import pay.select.model.PaymentOrder

class FpsPayResultHandler(
    private val fragment: FPSPayFragment,
    private val payInfo: PaymentOrder
) : (Intent) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: Intent) {
        fragment.activity?.let { activity ->
            val resIntent = Intent().apply {
                putExtra("pay_method", PayMethod.FPS)
                putExtra("pay_id", payInfo.paymentId)
            }
            activity.setResult(1001, resIntent)
        }
        fragment.activity?.finish()
    }
}
