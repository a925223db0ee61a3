package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * total, start and count are nullable. Nothing here ties them to the size of overallMaxDetail.
 */
class EbRemaingClaimsData(
    @b_2("total")
    val total: Int?,
    @b_2("start")
    val start: Int?,
    @b_2("count")
    val count: Int?,
    @b_2("overallmaxdetail")
    val overallMaxDetail: List<EbRemaingClaimsItem>?,
    @b_2("lastupdatedate")
    val lastUpdateDate: String?
) : JsonSerializable
