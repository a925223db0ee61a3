/*
 * Gson model holding a salt string plus the nullable Int fields aver, errtimes, remaintimes,
 * unlocktime and unlocktime_remain. The property names keep the wire spelling, so each one matches
 * its JSON key exactly.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class BiometricsPasswordResponse(
    @field:SerializedName("salt")
    val salt: String?,

    @field:SerializedName("aver")
    val aver: Int?,

    @field:SerializedName("errtimes")
    val errtimes: Int?,

    @field:SerializedName("remaintimes")
    val remaintimes: Int?,

    @field:SerializedName("unlocktime")
    val unlocktime: Int?,

    @field:SerializedName("unlocktime_remain")
    val unlocktime_remain: Int?
) : JsonSerializable {
}
