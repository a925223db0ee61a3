package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * 保单变更信息
 * * [policyNumber] 保单号
 * * [changeCategory] 变更类别
 * * [changeStatus] 变更状态
 * * [policyName] 保险产品名称
 * * [insuredChineseName] 被保险人-中文姓名
 * * [insuredEnglishName] 被保险人-英文姓名
 * * [description] 变更内容描述
 * * [submitDate] 提交日期
 * * [completeDate] 完成日期
 */
data class PolicyChangeRecordItem(
    @SerializedName("policyno") val policyNumber: String?,
    @SerializedName("category") val changeCategory: String?,
    @SerializedName("status") val changeStatus: String?,
    @SerializedName("name") val policyName: String?,
    @SerializedName("chinesename") val insuredChineseName: String?,
    @SerializedName("englishname") val insuredEnglishName: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("submitdate") val submitDate: String?,
    @SerializedName("completedate") val completeDate: String?
) : JsonSerializable
