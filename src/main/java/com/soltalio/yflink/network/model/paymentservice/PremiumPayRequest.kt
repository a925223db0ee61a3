/*
 * Describes the body of a premium payment request that Gson writes by the @SerializedName keys, so
 * the JSON keys such as payamount and payamountHKD stay fixed even if the Kotlin names change.
 */
package com.soltalio.yflink.network.model.paymentservice

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

/**
 * All thirteen fields are non-null, so every key is present in the serialized body; amounts travel
 * as strings and only type is numeric.
 */
class PremiumPayRequest(
    @SerializedName("currency")
    val currency: String,
    @SerializedName("payamount")
    val payamount: String,
    @SerializedName("payamountHKD")
    val payAmountHKD: String,
    @SerializedName("method")
    val method: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("productname")
    val productname: String,
    @SerializedName("productnameen")
    val productnameen: String,
    @SerializedName("productnamesc")
    val productnamesc: String,
    @SerializedName("productnametc")
    val productnametc: String,
    @SerializedName("chineseinsurant")
    val chineseinsurant: String,
    @SerializedName("englishinsurant")
    val englishinsurant: String,
    @SerializedName("agentcode")
    val agentcode: String,
    @SerializedName("detail")
    val detail: String
): JsonSerializable
