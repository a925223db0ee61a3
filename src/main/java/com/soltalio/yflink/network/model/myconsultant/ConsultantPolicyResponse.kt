/*
 * Pairs policyCount and applicationCount with two lists, policies and applications, that share the
 * ConsultantPolicyItemResponse shape; the counts arrive as their own fields rather than being
 * derived from list sizes.
 */
package com.soltalio.yflink.network.model.myconsultant

import com.google.gson.annotations.SerializedName

class ConsultantPolicyResponse(
    @SerializedName("policyCount")
    val policyCount: Int?,
    @SerializedName("applicationCount")
    val applicationCount: Int?,
    @SerializedName("total")
    val total: Int?,
    @SerializedName("policies")
    val policies: List<ConsultantPolicyItemResponse>?,
    @SerializedName("applications")
    val applications: List<ConsultantPolicyItemResponse>?
)
