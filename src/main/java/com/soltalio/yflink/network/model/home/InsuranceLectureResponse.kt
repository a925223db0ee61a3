/*
 * Holds a list of InsuranceLectureItemResponse articles along with the total, start and count
 * integers sent beside it, and any of these may be null.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class InsuranceLectureResponse(
    @SerializedName("articles")
    val articles: List<InsuranceLectureItemResponse>?,
    @SerializedName("total")
    val total: Int?,
    @SerializedName("start")
    val start: Int?,
    @SerializedName("count")
    val count: Int?,
): JsonSerializable
