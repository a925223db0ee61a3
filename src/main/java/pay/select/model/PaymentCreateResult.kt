/*
 * Payment creation response; every field is nullable, so readers must supply their own defaults.
 */
package pay.select.model

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.JsonObject

class PaymentCreateResult(
    val paymentId: Int?,
    val ePaymentUrl: String?,
    val urlParameters: JsonObject?,
    val expiryDate: String?
) : JsonSerializable
