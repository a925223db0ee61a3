package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * 保单变更信息列表
 * * [total] 总数
 * * [start] 遍历的起始位置
 * * [count] 数量
 * * [policies] 保单变更信息
 */
data class PolicyChangeRecordListData(
    @SerializedName("total") val total: Int?,
    @SerializedName("start") val start: Int?,
    @SerializedName("count") val count: Int?,
    @SerializedName("policies") val policies: List<PolicyChangeRecordItem>?
) : JsonSerializable
