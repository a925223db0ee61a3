/*
 * Wraps a page of consultants: the agents array decodes into ConsultantItem entries alongside
 * total, start and count, and any field may be null.
 */
package com.soltalio.yflink.network.model.myconsultant

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class ConsultantListData(
    @SerializedName("total")
    val total: Int?,
    @SerializedName("start")
    val start: Int?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("agents")
    val consultants: List<ConsultantItem>?
) : JsonSerializable
