/*
 * Gson-mapped set of six nullable URL strings, one per key such as hkenurl or motcurl;
 * EbWebLinkData holds one set per list type.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class EbWebLinkDataItem(
    @SerializedName("hkenurl")
    val hkenUrl: String?,
    @SerializedName("hkscurl")
    val hkscUrl: String?,
    @SerializedName("hktcurl")
    val hktcUrl: String?,
    @SerializedName("moenurl")
    val moenUrl: String?,
    @SerializedName("moscurl")
    val moscUrl: String?,
    @SerializedName("motcurl")
    val motcUrl: String?
) : JsonSerializable
