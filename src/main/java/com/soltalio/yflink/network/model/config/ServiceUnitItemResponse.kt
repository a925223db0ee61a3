/*
 * One entry inside a group's list, read by Gson: id, icon, three names, and openType, url and
 * params kept as plain strings.
 */
package com.soltalio.yflink.network.model.config

import com.google.gson.annotations.SerializedName

class ServiceUnitItemResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("cnName")
    val cnName: String,
    @SerializedName("hkName")
    val hkName: String,
    @SerializedName("enName")
    val enName: String,
    @SerializedName("openType")
    val openType: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("params")
    val params: String
)
