/*
 * Wraps the policydetail array; as a data class, two instances are equal when their lists hold
 * equal EbPolicyItem entries.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

data class EbPolicyListData(
    @SerializedName("policydetail")
    val policyDetails: List<EbPolicyItem>?
) : JsonSerializable
