/*
 * One page of service entries as Gson reads it: the total, the page's start and count, and the
 * DorraToItem list under "agentsvcs".
 */
package com.soltalio.yflink.network.model.dorrato

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class DorraToListData(
    @SerializedName("total")
    val total: Int?,
    @SerializedName("start")
    val start: Int?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("agentsvcs")
    val consultantServices: List<DorraToItem>?

) : JsonSerializable
