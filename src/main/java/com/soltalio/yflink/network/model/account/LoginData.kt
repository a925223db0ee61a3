/*
 * Gson model of a login result: session string, client id, numeric uin and login id, mobile and
 * bind flag, all nullable so callers must handle missing keys.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class LoginData(
    @SerializedName("session") val session: String?,
    @SerializedName("mmaclientid") val mmaClientId: String?,
    @SerializedName("uin") val uin: Int?,
    @SerializedName("loginid") val loginId: Int?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("bind") val bind: Int?
) : JsonSerializable
