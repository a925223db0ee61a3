/*
 * One remote entry, giving an id, a mode and a URL, each read as a nullable string.
 */
package com.soltalio.yflink.network.model.h5

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class H5PathItem (
    @SerializedName("id") val id: String?,
    @SerializedName("mode") val mode:String?,
    @SerializedName("url") val url:String?
):JsonSerializable
