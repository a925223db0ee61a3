/*
 * Maps the upgrade reply's JSON keys level, info, url and version onto nullable fields, so any
 * absent key leaves null.
 */
package com.soltalio.yflink.network.model.config

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class AppUpgradeResponseData(
    @SerializedName("level")
    val level: Int?,
    @SerializedName("info")
    val upgradeInfo: String?,
    @SerializedName("url")
    val upgradeUrl: String?,
    @SerializedName("version")
    val version: String?
) :
    JsonSerializable {
}
