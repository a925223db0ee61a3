package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * remainVisit is a nullable Int, so null stays distinct from zero.
 */
class EbRemaingClaimsItem(
    @b_2("benefititems")
    val benefitItems: String?,
    @b_2("remainvisit")
    val remainVisit: Int?
) : JsonSerializable
