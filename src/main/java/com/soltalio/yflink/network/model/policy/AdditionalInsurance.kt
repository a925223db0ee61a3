/*
 * Holds one additional insurance entry read from JSON, with the lowercase date keys mapped onto
 * camel-case properties.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

/**
 * All seven fields are nullable strings, including isMSH and both dates, so callers must
 * null-check and parse them themselves.
 */
class AdditionalInsurance(
    @SerializedName("amount")
    val amount: String?,
    @SerializedName("insuredChiName")
    val insuredChiName: String?,
    @SerializedName("insuredEngName")
    val insuredEngName: String?,
    @SerializedName("isMSH")
    val isMSH: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("policyeffectivedate")
    val policyEffectiveDate: String?,
    @SerializedName("policymaturitydate")
    val policyMaturityDate: String?
) : JsonSerializable
