package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * 保单详细信息列表
 * * [policies] 保单详细信息
 */
class PolicyDetailListData(
    @SerializedName("policies") val policies: List<PolicyDetailData>?
) : JsonSerializable
