/*
 * Gson-mapped splash ad payload: image and redirect URLs, an expiry and a current time as separate
 * Longs, and an Int named second.
 */
package com.soltalio.yflink.network.model.applaunch

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class SplashAdsData(
    @SerializedName("url") val imageUrl: String?,
    @SerializedName("redirecturl") val redirectUrl: String?,
    @SerializedName("expirydate") val expiryDate: Long?,
    @SerializedName("currenttime") val currentTime: Long?,
    @SerializedName("second") val second: Int?,
) : JsonSerializable
