package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * policies is nullable, so callers must handle null as well as an empty list.
 */
class ApplicationDetailData(
    @b_2("policies")
    val policies: List<ApplicationDetailItemData>?

) : JsonSerializable
