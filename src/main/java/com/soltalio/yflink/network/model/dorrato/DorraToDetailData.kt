/*
 * Holds one service's detailed record as Gson reads it from JSON, including its content, status,
 * timestamps and payment methods. Every field is nullable, so a key missing from the JSON leaves
 * its field null.
 */
package com.soltalio.yflink.network.model.dorrato

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys differ from the property names; for example, "category" fills businessType. The
 * three times stay raw strings and are not parsed here.
 */
data class DorraToDetailData(
        @SerializedName("svcid")
        val serviceId: Int?,
        @SerializedName("content")
        val content: DorraToDetailContent?,
        @SerializedName("status")
        val serviceStatus: Int?,
        @SerializedName("category")
        val businessType: Int?,
        @SerializedName("epaymentid")
        val ePaymentId: Int?,
        @SerializedName("lastprocesstime")
        val lastProcessingTime: String?,
        @SerializedName("submittime")
        val submitTime: String?,
        @SerializedName("expirytime")
        val expiryTime: String?,
        @SerializedName("policyno")
        val policyNumber: String?,
        @SerializedName("paymethods")
        val payMethods: List<PayMethodsData>?

) : JsonSerializable
