package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * memberDetailList may be null as well as empty.
 */
class EbMemberMenuListData(
    @b_2("memberdetail")
    val memberDetailList: List<EbMemberDetailItem>?
) : JsonSerializable
