/*
 * Fills an ARouter postcard for the target screen with the chosen method as a Serializable
 * pay_method and the order's index as business_type.
 */
package app.payment.select

import com.alibaba.android.arouter.facade.Postcard
import mine.account.status.PayMethod
import pay.select.model.PaymentOrder

class CreditPayRouteParams(
    private val payMethod: PayMethod,
    private val payInfo: PaymentOrder
) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        with(postcard) {
            withSerializable("pay_method", payMethod)
            withInt("business_type", payInfo.index)
        }
    }
}
