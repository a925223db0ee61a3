/*
 * Holds a policies list with total, start and count numbers, all nullable, since Gson leaves a
 * missing JSON key as null.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class PolicyListData(
    @SerializedName("total") val total: Int?,
    @SerializedName("start") val start: Int?,
    @SerializedName("count") val count: Int?,
    @SerializedName("policies") val policies: List<PolicyItem>?
) : JsonSerializable
