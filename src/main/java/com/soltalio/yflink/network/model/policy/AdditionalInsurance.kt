package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * Every field is nullable. isMSH is text rather than a Boolean, and both dates stay unparsed
 * strings.
 */
class AdditionalInsurance(
    @b_2("amount")
    val amount: String?,
    @b_2("insuredChiName")
    val insuredChiName: String?,
    @b_2("insuredEngName")
    val insuredEngName: String?,
    @b_2("isMSH")
    val isMSH: String?,
    @b_2("name")
    val name: String?,
    @b_2("policyeffectivedate")
    val policyEffectiveDate: String?,
    @b_2("policymaturitydate")
    val policyMaturityDate: String?
) : JsonSerializable
