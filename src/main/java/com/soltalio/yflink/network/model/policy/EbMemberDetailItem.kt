/*
 * Maps one member entry of the member menu list; it shares the clientid, name, policyno, certno
 * and depend keys with EbPolicyItem but has none of its other fields.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

class EbMemberDetailItem(
    @SerializedName("clientid")
    val ebClientId: String?,
    @SerializedName("name")
    val ebName: String?,
    @SerializedName("policyno")
    val ebPolicyNo: String?,
    @SerializedName("certno")
    val ebCertNo: String?,
    @SerializedName("depend")
    val ebDepend: String?
) : JsonSerializable
