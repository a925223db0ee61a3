package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * This is not a data class, so two items with identical values are still not equal.
 */
class EbMemberDetailItem(
    @b_2("clientid")
    val ebClientId: String?,
    @b_2("name")
    val ebName: String?,
    @b_2("policyno")
    val ebPolicyNo: String?,
    @b_2("certno")
    val ebCertNo: String?,
    @b_2("depend")
    val ebDepend: String?
) : JsonSerializable
