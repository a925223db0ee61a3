/*
 * Wraps the hotRecommended JSON array; a missing key leaves the list null rather than empty.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class HotRecommendedData(
    @SerializedName("hotRecommended") val hotRecommended: List<HotRecommendedItem>?
) : JsonSerializable
