/*
 * Maps one area entry of name and code from JSON; both are nullable, and the code is kept as text.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

class AreaData(
    @SerializedName("areaname")
    val areaName: String?,
    @SerializedName("areacode")
    val areaCode: String?
) : JsonSerializable
