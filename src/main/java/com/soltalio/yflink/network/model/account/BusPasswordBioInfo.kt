/*
 * Element type of BusPasswordInfoData.bioPwd, holding a nullable Int type and status.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class BusPasswordBioInfo(
    @field:SerializedName("type")
    val type: Int?,

    @field:SerializedName("status")
    val status: Int?
) : JsonSerializable {
}
