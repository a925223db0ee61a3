/*
 * Paged response carrying total, start and count with a policies list of InsuredApplyItem rows; as
 * a data class it compares by all four fields.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class InsuredApplyListData(
    @SerializedName("total")
    val total: Int?,
    @SerializedName("start")
    val start: Int?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("policies")
    val policies: List<InsuredApplyItem>?
) : JsonSerializable
