package com.soltalio.yflink.network.model.dorrato

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName
import k.g.d.s_2

/**
 * Every field is nullable, so a response missing any key still parses.
 */
data class SubmitConsultantData(
    @SerializedName("epaymentid") val paymentId:Int?,
    @SerializedName("epaymenturl") val ePaymentUrl:String?,
    @SerializedName("urlparameters") val urlParameters:s_2?,
    @SerializedName("expirydate") val expiryDate:String?,
): JsonSerializable
