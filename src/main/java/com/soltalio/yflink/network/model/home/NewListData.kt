/*
 * Models a news list response that Gson fills from the JSON key named in each annotation.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because a key absent from the JSON stays null.
 */
data class NewListData(
    @SerializedName(value = "total") val total: Int?,
    @SerializedName(value = "start") val start: Int?,
    @SerializedName(value = "count") val count: Int?,
    @SerializedName(value = "news") val news: List<NewItem>?,
) : JsonSerializable
