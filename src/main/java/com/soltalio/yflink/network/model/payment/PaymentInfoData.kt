package com.soltalio.yflink.network.model.payment

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName
import k.g.d.s_2

/**
 * urlParameters keeps the raw s_2 value; expiryDate stays an unparsed string.
 */
data class PaymentInfoData(
    @SerializedName("id")
    val paymentId: Int?,
    @SerializedName("epaymenturl")
    val ePaymentUrl: String?,
    @SerializedName("urlparameters")
    val urlParameters: s_2?,
    @SerializedName("expirydate")
    val expiryDate: String?
) : JsonSerializable
