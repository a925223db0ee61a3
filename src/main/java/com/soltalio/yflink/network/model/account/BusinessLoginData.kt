/*
 * Maps a login response: session and timing fields plus the same error-count fields as the check
 * response, all nullable so absent fields read as null.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class BusinessLoginData(
    @SerializedName("session") val session: String?,
    @SerializedName("currenttime") val currentTime: Long?,
    @SerializedName("expiration") val expiration: Int?,
    @SerializedName("errtimes") val errtimes: Int?,
    @SerializedName("remaintimes") val remaintimes: Int?,
    @SerializedName("unlocktime_remain") val unlocktime: Int?,
    @SerializedName("rndkey") val rndKey: String? = null
    ) : JsonSerializable {

}
