/*
 * Holds one consultant entry decoded from JSON, mapping keys such as busphone and agentcode onto
 * descriptive property names; every field is nullable.
 */
package com.soltalio.yflink.network.model.myconsultant

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class ConsultantItem(
    @SerializedName("name")
    val consultantName: String?,

    @SerializedName("busphone")
    val consultantPhone: String?,

    @SerializedName("avatar")
    val consultantAvatar: String?,

    @SerializedName("agentcode")
    val agentCode: String?,

    @SerializedName("show")
    val showBusinessCard: String?
) : JsonSerializable
