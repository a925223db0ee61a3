/*
 * Describes one link as six URL and title pairs, one pair per prefix such as hken or motc.
 */
package com.soltalio.yflink.network.model.applaunch

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Fields pair up by prefix, so a caller reading moscUrl shows moscTitle beside it. Each field is
 * nullable and parsed on its own, so a URL can arrive without its title or the reverse.
 */
class WebLinkDataItem(
    @SerializedName("hkenUrl") val hkenUrl: String?,
    @SerializedName("hkscUrl") val hkscUrl: String?,
    @SerializedName("hktcUrl") val hktcUrl: String?,
    @SerializedName("moenUrl") val moenUrl: String?,
    @SerializedName("moscUrl") val moscUrl: String?,
    @SerializedName("motcUrl") val motcUrl: String?,
    @SerializedName("hkenTitle") val hkenTitle: String?,
    @SerializedName("hkscTitle") val hkscTitle: String?,
    @SerializedName("hktcTitle") val hktcTitle: String?,
    @SerializedName("moenTitle") val moenTitle: String?,
    @SerializedName("moscTitle") val moscTitle: String?,
    @SerializedName("motcTitle") val motcTitle: String?,
) : JsonSerializable
