package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * As a data class, equality compares all nine fields. Items sharing a policy number but differing
 * in any other field are unequal.
 */
data class EbPolicyItem(
    @b_2("clientid")
    val ebClientId: String?,
    @b_2("name")
    val ebName: String?,
    @b_2("policyno")
    val ebPolicyNo: String?,
    @b_2("certno")
    val ebCertNo: String?,
    @b_2("effdate")
    val ebEffDate: String?,
    @b_2("depend")
    val ebDepend: String?,
    @b_2("call")
    val ebCall: String?,
    @b_2("benefitlist")
    val ebBenefitListUrl: String?,
    @b_2("cardflag")
    val ebCardFlag: String?
) : JsonSerializable
