/*
 * Holds one agreement entry parsed by Gson; version and publishTime stay raw Strings, so any
 * ordering or date parsing happens in callers.
 */
package com.soltalio.yflink.network.model.applaunch

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class UserAgreementItem(
    @SerializedName("id") val id: Int?,
    @SerializedName("url") val url: String?,
    @SerializedName("buttons") val buttons: Int?,
    @SerializedName("version") val version: String?,
    @SerializedName("publishTime") val publishTime: String?
) : JsonSerializable
