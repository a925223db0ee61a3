/*
 * Carries the e-payment reply: an id, a payment URL, its parameters and an expiry string.
 */
package com.soltalio.yflink.network.model.dorrato

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * The URL parameters stay an untyped JsonObject, so callers must read its keys themselves.
 */
data class SubmitConsultantData(
    @SerializedName("epaymentid") val paymentId:Int?,
    @SerializedName("epaymenturl") val ePaymentUrl:String?,
    @SerializedName("urlparameters") val urlParameters:JsonObject?,
    @SerializedName("expirydate") val expiryDate:String?,
): JsonSerializable
