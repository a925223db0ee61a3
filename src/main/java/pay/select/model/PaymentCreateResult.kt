package pay.select.model

import cn.belnorex.yflifebase.net.JsonSerializable
import k.g.d.s_2

/**
 * Every field may be absent; the view model requires only paymentId.
 */
class PaymentCreateResult(
    val paymentId: Int?,
    val ePaymentUrl: String?,
    val urlParameters: s_2?,
    val expiryDate: String?
) : JsonSerializable
