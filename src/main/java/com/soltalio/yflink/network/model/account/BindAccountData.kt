/*
 * Gson model with a single nullable client id mapped from the mmaclientid key.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class BindAccountData(
    @field:SerializedName("mmaclientid")
    val mmaClientId: String?,
): JsonSerializable {
}
