/*
 * Holds the hCaptcha settings returned by the server: site key, script source, endpoint and host
 * values, each nullable so missing keys read as null.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class GetHCaptchaInfoResponse(
    @SerializedName("siteKey") val siteKey: String?,
    @SerializedName("jsSrc") val jsSrc: String?,
    @SerializedName("endpoint") val endpoint: String?,
    @SerializedName("assethost") val assethost: String?,
    @SerializedName("imghost") val imghost: String?,
    @SerializedName("reportapi") val reportapi: String?
) : JsonSerializable
