/*
 * Outbound request body with client id, language, token and command name; no field is nullable, so
 * callers must supply every value.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class MassMutualWebRequest(
    @SerializedName("mmaclientid") val mmaclientid: String,
    @SerializedName("lang") val lang: String,
    @SerializedName("token") val token: String,
    @SerializedName("commandName") val commandName: String
) : JsonSerializable
