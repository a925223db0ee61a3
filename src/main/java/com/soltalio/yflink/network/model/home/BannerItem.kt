/*
 * Holds one banner entry parsed by Gson. Each @SerializedName string must match its JSON key
 * exactly, while the Kotlin property names can change without affecting parsing, and every field
 * may be null.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class BannerItem(

    @SerializedName("bannerId")
    val bannerId: Int?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("image")
    val image: String?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("canShare")
    val canShare: Int?,

    @SerializedName("lastUpdateTime")
    val lastUpdateTime: Int?,

    @SerializedName("webView")
    val webView: String?
) : JsonSerializable
