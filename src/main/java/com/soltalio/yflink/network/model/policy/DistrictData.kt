/*
 * Describes a district by code and name with its nested areas, each read into an AreaData, so one
 * response yields a two-level district-to-area tree.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

class DistrictData(
    @SerializedName("districtcode")
    val districtCode: String?,
    @SerializedName("districtname")
    val districtName: String?,
    @SerializedName("areas")
    val areas: List<AreaData>?
) : JsonSerializable
