/*
 * Holds one entry with a title, image, url and canShare number, and publishTime is kept as a raw
 * String, so this type does no date parsing.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class NewItem(
        @SerializedName("title")
    val title: String?,
    @SerializedName("publishTime")
    val publishTime: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("canShare")
    val canShare: Int?,
): JsonSerializable
