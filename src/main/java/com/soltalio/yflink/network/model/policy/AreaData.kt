package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * Both name and code are nullable, so neither alone can be relied on.
 */
class AreaData(
    @b_2("areaname")
    val areaName: String?,
    @b_2("areacode")
    val areaCode: String?
) : JsonSerializable
