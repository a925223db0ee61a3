/*
 * Gson-annotated request with a value, an Int type, an auth string and an optional Int status.
 * Type is the only property that cannot be null.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class BiometricsPasswordRequest(
    @field:SerializedName("value")
    val value: String?,

    @field:SerializedName("type")
    val type: Int,

    @field:SerializedName("auth")
    val auth: String?,

    @field:SerializedName("status")
    val status: Int?,
) : JsonSerializable {
}
