/*
 * Maps a check response by JSON name; each count is nullable, so a missing field leaves null, and
 * unlocktime reads unlocktime_remain.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class BusinessCheckData (
    @SerializedName("errtimes") val errtimes: Int?,
    @SerializedName("remaintimes") val remaintimes: Int?,
    @SerializedName("unlocktime_remain") val unlocktime: Int?
): JsonSerializable
