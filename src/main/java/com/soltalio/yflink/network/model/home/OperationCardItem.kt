/*
 * Describes one operation card, which Gson reads from the key given in each SerializedName
 * annotation.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * canShare and lastUpdateTime arrive as Int values, and any key missing from the JSON leaves its
 * field null.
 */
data class OperationCardItem(
    @SerializedName(value = "title") val title: String?,
    @SerializedName(value = "image") val image: String?,
    @SerializedName(value = "url") val url: String?,
    @SerializedName(value = "desc") val desc: String?,
    @SerializedName(value = "canShare") val canShare: Int?,
    @SerializedName(value = "lastUpdateTime") val lastUpdateTime: Int?,
    @SerializedName(
        value = "webView"
    ) val webView: String?
) : JsonSerializable
