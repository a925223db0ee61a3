/*
 * Holds a policy number and product name, both nullable, under keys matching the property names.
 */
package com.soltalio.yflink.network.model.myconsultant

import com.google.gson.annotations.SerializedName

class ConsultantPolicyItemResponse(
    @SerializedName("policyno")
    val policyno: String?,
    @SerializedName("productname")
    val productname: String?
)
