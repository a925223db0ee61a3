package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * total is kept separately. Nothing here ties it to doctors.size.
 */
class EbSearchDoctorData(
    @b_2("doctors")
    val doctors: List<EbSearchDoctorItem>?,
    @b_2("total")
    val total: Int?
) : JsonSerializable
