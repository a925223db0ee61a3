/*
 * Carries one policy entry of the application detail response: holder and insurant names in
 * Chinese and English, policy number, agent code and four product name variants.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

/**
 * Property names equal the JSON keys, so the annotations only pin the keys against renaming; every
 * field is nullable because Gson leaves a missing key unset.
 */
class ApplicationDetailItemData(
    @SerializedName("holderchinesename")
    val holderchinesename: String?,
    @SerializedName("holderenglishname")
    val holderenglishname: String?,

    @SerializedName("insurantchinesename")
    val insurantchinesename: String?,
    @SerializedName("insurantenglishname")
    val insurantenglishname: String?,

    @SerializedName("policyno")
    val policyno: String?,
    @SerializedName("productname")
    val productname: String?,
    @SerializedName("agentcode")
    val agentcode: String?,

    @SerializedName("productnamesc")
    val productnamesc: String?,
    @SerializedName("productnameen")
    val productnameen: String?,
    @SerializedName("productnametc")
    val productnametc: String?

) : JsonSerializable
