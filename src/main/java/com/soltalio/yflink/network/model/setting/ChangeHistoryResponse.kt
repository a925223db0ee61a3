/*
 * Holds one page of ChangeHistoryItemResponse records from Gson, along with the count, start and
 * total paging fields.
 */
package com.soltalio.yflink.network.model.setting

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class ChangeHistoryResponse(

    @SerializedName("changesvcs")
    val changesvcs: List<ChangeHistoryItemResponse>?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("start")
    val start: Int?,
    @SerializedName("total")
    val total: Int?

) : JsonSerializable
