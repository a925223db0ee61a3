/*
 * Gson-mapped payment request whose fields all start as null. Each SerializedName key equals its
 * property name, so renaming a property keeps its JSON key unchanged.
 */
package app.payment.model

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class PaymentRequest : JsonSerializable {
    @SerializedName("epaymentid") var epaymentid: Int? = null
    @SerializedName("detail") var detail: String? = null
    @SerializedName("category") var category: Int? = null
    @SerializedName("currency") var currency: String? = null
    @SerializedName("amount") var amount: String? = null
    @SerializedName("policyno") var policyno: String? = null
    @SerializedName("equalHKAmount") var equalHKAmount: String? = null
    @SerializedName("agentsvcid") var agentsvcid: String? = null
    @SerializedName("policyappid") var policyappid: String? = null
    /**
     * Payment method names as strings. defaultMethod below is a separate single string and is not
     * checked against this list.
     */
    @SerializedName("payMethodList") var payMethodList: List<String>? = null
    @SerializedName("defaultMethod") var defaultMethod: String? = null
}
