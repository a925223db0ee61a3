/*
 * Carries one policy's holder and insurant names in Chinese and English, its number, product name
 * and agent code, each as a nullable string mapped by Gson.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class PreClientApplicationDetailPolicyData(
    @field:SerializedName("holderchinesename") val holderchinesename: String?,
    @field:SerializedName("holderenglishname") val holderenglishname: String?,
    @field:SerializedName("insurantchinesename") val insurantchinesename: String?,
    @field:SerializedName("insurantenglishname") val insurantenglishname: String?,
    @field:SerializedName("policyno") val policyno: String?,
    @field:SerializedName("productname") val productname: String?,
    @field:SerializedName("agentcode") val agentcode: String?,
    @field:SerializedName("productnamesc") val productnamesc: String?,
    @field:SerializedName("productnameen") val productnameen: String?,
    @field:SerializedName("productnametc") val productnametc: String?
) : JsonSerializable
