package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * 保单详细信息
 * * [policyno] 保单号
 * * [holderChineseName] 投保人中文名
 * * [holderEnglishName] 投保人英文名
 * * [productname] 保险产品名称
 * * [productnameen] 保险产品英文名
 * * [productnamesc] 保险产品简体名
 * * [productnametc] 保险产品繁体名
 * * [insurantchinesename] 被保险人中文名
 * * [insurantenglishname] 被保险人英文名
 * * [agentcode] 代理人编码
 * * [overpaidPremium] 多缴保费标识
 * * [additionalInsurance] 附加险保险
 */
class PolicyDetailData(
    @SerializedName("policyno") val policyno: String?,
    @SerializedName("holderchinesename") val holderChineseName: String?,
    @SerializedName("holderenglishname") val holderEnglishName: String?,
    @SerializedName("productname") val productname: String?,
    @SerializedName("productnameen") val productnameen: String?,
    @SerializedName("productnamesc") val productnamesc: String?,
    @SerializedName("productnametc") val productnametc: String?,
    @SerializedName("insurantchinesename") val insurantchinesename: String?,
    @SerializedName("insurantenglishname") val insurantenglishname: String?,
    @SerializedName("agentcode") val agentcode: String?,
    @SerializedName("overpaidPremium") val overpaidPremium: String?,
    @SerializedName("additionalinsurance") val additionalInsurance: List<AdditionalInsurance>?
) : JsonSerializable
