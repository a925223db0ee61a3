/*
 * Maps one entry of the policydetail array; every field is a nullable string, and each Kotlin name
 * carries an eb prefix over its JSON key.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

/**
 * As a data class it gains value-based equals, hashCode, copy and toString over all nine fields;
 * the benefitlist value lands in ebBenefitListUrl as plain text.
 */
data class EbPolicyItem(
    @SerializedName("clientid")
    val ebClientId: String?,
    @SerializedName("name")
    val ebName: String?,
    @SerializedName("policyno")
    val ebPolicyNo: String?,
    @SerializedName("certno")
    val ebCertNo: String?,
    @SerializedName("effdate")
    val ebEffDate: String?,
    @SerializedName("depend")
    val ebDepend: String?,
    @SerializedName("call")
    val ebCall: String?,
    @SerializedName("benefitlist")
    val ebBenefitListUrl: String?,
    @SerializedName("cardflag")
    val ebCardFlag: String?
) : JsonSerializable
