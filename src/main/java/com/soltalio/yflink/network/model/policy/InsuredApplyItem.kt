/*
 * Gson-mapped summary of one insured policy, with data-class equality and copy over all seven
 * fields.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from the wire keys: policyno becomes applyNumber, productname becomes
 * applyName and insuranceamount becomes protectionAmount, while the amount stays a String.
 */
data class InsuredApplyItem(
    @SerializedName("policyno")
    val applyNumber: String?,
    @SerializedName("productname")
    val applyName: String?,
    @SerializedName("policystatus")
    val applyStatus: String?,
    @SerializedName("chinesename")
    val insuredChineseName: String?,
    @SerializedName("englishname")
    val insuredEnglishName: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("insuranceamount")
    val protectionAmount: String?
) : JsonSerializable
