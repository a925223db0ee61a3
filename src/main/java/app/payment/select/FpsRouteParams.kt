/*
 * Puts FPS as pay_method and the order's index as business_type on an ARouter postcard for the FPS
 * success route.
 */
package app.payment.select

import com.alibaba.android.arouter.facade.Postcard
import mine.account.status.PayMethod
import pay.select.model.PaymentOrder

class FpsRouteParams(
    private val payInfo: PaymentOrder
) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        with(postcard) {
            withSerializable("pay_method", PayMethod.FPS)
            withInt("business_type", payInfo.index)
        }
    }
}
