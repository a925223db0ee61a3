package com.soltalio.yflink.network.model.payment

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * urlParameters keeps the raw JsonObject value; expiryDate stays an unparsed string.
 */
data class PaymentInfoData(
    @SerializedName("id")
    val paymentId: Int?,
    @SerializedName("epaymenturl")
    val ePaymentUrl: String?,
    @SerializedName("urlparameters")
    val urlParameters: JsonObject?,
    @SerializedName("expirydate")
    val expiryDate: String?
) : JsonSerializable
