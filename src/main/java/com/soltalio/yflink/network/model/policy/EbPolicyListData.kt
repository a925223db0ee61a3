package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import k.g.d.b0.b_2

/**
 * Equality compares the lists element by element, using EbPolicyItem's field-wise equality.
 */
data class EbPolicyListData(
    @b_2("policydetail")
    val policyDetails: List<EbPolicyItem>?
) : JsonSerializable
