/*
 * Request body of the same shape as MassMutualWebRequest, but keyed by MPF client id and MPF
 * account id instead of one client id; every field is required.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class MpfMassMutualWebRequest(
    @SerializedName("mpfclientid") val mpfClientId: String,
    @SerializedName("mpfaccountid") val mpfAccountId: String,
    @SerializedName("lang") val lang: String,
    @SerializedName("token") val token: String,
    @SerializedName("commandName") val commandName: String
) : JsonSerializable
