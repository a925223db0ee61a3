/*
 * Pairs a base path with its list of entries, and either one may be null.
 */
package com.soltalio.yflink.network.model.h5

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class H5PathInfo (
    @SerializedName("basePath")  val basePath: String?,
    @SerializedName("entries") val entries: List<H5PathItem>?
):JsonSerializable
