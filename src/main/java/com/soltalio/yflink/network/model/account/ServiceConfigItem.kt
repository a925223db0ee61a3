/*
 * One service group in ServiceConfigData, pairing titles with a nested list of
 * ServiceConfigFunction entries. Every field is nullable, including the functions list.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class ServiceConfigItem(
    @SerializedName("sid") val sid: Int?,
    @SerializedName("cntitle") val cntitle: String?,
    @SerializedName("entitle") val entitle: String?,
    @SerializedName("hktitle") val hktitle: String?,
    @SerializedName("functions") val functions: List<ServiceConfigFunction>?
) : JsonSerializable
