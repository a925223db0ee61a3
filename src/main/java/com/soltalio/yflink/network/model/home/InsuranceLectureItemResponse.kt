/*
 * Describes one article entry of the lecture list, read by Gson from the keys shown.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Its webView property reads the lowercase key webview, unlike BannerItem, which reads webView.
 */
class InsuranceLectureItemResponse(
    @SerializedName("image")
    val image: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("webview")
    val webView: String?,
    @SerializedName("canShare")
    val canShare: Int?,
): JsonSerializable
