/*
 * Gson model with a client id, salt, aver, pwdstatus, a list of BusPasswordBioInfo entries and
 * errtimes.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * The unlocktime property is filled from the unlocktime_remain key. It corresponds to
 * BiometricsPasswordResponse.unlocktime_remain, not to its unlocktime.
 */
class BusPasswordInfoData(
    @field:SerializedName("clientid")
    val clientId: Int?,

    @field:SerializedName("salt")
    val salt : String?,

    @field:SerializedName("aver")
    val aver: Int?,

    @field:SerializedName("pwdstatus")
    val pwdStatus: Int?,

    @field:SerializedName("biopwd")
    val bioPwd: List<BusPasswordBioInfo>?,

    @field:SerializedName("errtimes")
    val errtimes: Int?,

    @field:SerializedName("unlocktime_remain")
    val unlocktime: Int?,

    ): JsonSerializable {
}
