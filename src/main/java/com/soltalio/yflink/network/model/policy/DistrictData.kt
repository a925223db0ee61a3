package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * areas may be null or empty. Nothing here checks that each area belongs to this district.
 */
class DistrictData(
    @b_2("districtcode")
    val districtCode: String?,
    @b_2("districtname")
    val districtName: String?,
    @b_2("areas")
    val areas: List<AreaData>?
) : JsonSerializable
