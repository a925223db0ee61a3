/*
 * Pairs a numeric tag id with its name for one hotRecommended entry, both nullable.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class HotRecommendedItem(
    @SerializedName("tagId") val tagId: Int?,
    @SerializedName("tagName") val tagName: String?
) : JsonSerializable
