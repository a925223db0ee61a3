package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * 保单信息
 * * [policyNumber] 保单号
 * * [policyName] 保险产品名称
 * * [policyStatus] 保单状态
 * * [insuredChineseName] 被保险人-中文姓名
 * * [insuredEnglishName] 被保险人-英文姓名
 * * [currency] 货币类型
 * * [protectionAmount] 保障金额
 * * [policyEffectiveDate] 保单生效日期
 * * [policyDueDate] 保单到期日
 */
data class PolicyItem(
    @SerializedName("policyno") val policyNumber: String?,
    @SerializedName("productname") val policyName: String?,
    @SerializedName("policystatus") val policyStatus: String?,
    @SerializedName("chinesename") val insuredChineseName: String?,
    @SerializedName("englishname") val insuredEnglishName: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("insuranceamount") val protectionAmount: String?,
    @SerializedName("policyeffectivedate") val policyEffectiveDate: String?,
    @SerializedName("policymaturitydate") val policyDueDate: String?
) : JsonSerializable
