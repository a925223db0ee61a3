/*
 * Holds one page of claim records with total, start and count; nothing here checks count against
 * claims.size.
 */
package com.soltalio.yflink.network.model.claim

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class ClaimRecordListData(
    @SerializedName("total") val total: Int?,
    @SerializedName("start") val start: Int?,
    @SerializedName("count") val count: Int?,
    @SerializedName("claims") val claims: List<ClaimRecordItem>?,
) : JsonSerializable
