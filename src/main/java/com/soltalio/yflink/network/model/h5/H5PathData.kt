/*
 * Top-level H5 path response, made of a version string and the remote-entries description, both
 * nullable.
 */
package com.soltalio.yflink.network.model.h5

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class H5PathData (
    @SerializedName("version") val version: String?,
    @SerializedName("remoteEntries")  val remoteEntries: H5PathInfo?
):JsonSerializable
