/*
 * One entry in a ServiceConfigItem's functions list, filled by Gson from the JSON keys named in
 * each annotation. Every field is nullable, so a missing key leaves null rather than failing.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class ServiceConfigFunction(
    @SerializedName("fid") val fid: Int?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("cnname") val cnname: String?,
    @SerializedName("enname") val enname: String?,
    @SerializedName("hkname") val hkname: String?,
    @SerializedName("method") val method: String?,
    @SerializedName("opentype") val opentype: String?,
    @SerializedName("url") val url: String?
) : JsonSerializable
