/*
 * Carries six nullable image strings, one per prefix that WebLinkDataItem also uses for its URL
 * and title pairs; a caller picks the field with the matching prefix.
 */
package com.soltalio.yflink.network.model.applaunch

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class WebLinkDataImageItem(
    @SerializedName("hkenImage") val hkenImage: String?,
    @SerializedName("hkscImage") val hkscImage: String?,
    @SerializedName("hktcImage") val hktcImage: String?,
    @SerializedName("moenImage") val moenImage: String?,
    @SerializedName("moscImage") val moscImage: String?,
    @SerializedName("motcImage") val motcImage: String?,
) : JsonSerializable
