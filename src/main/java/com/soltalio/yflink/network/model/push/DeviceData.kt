/*
 * Wraps a nullable device identifier carried under the JSON key did.
 */
package com.soltalio.yflink.network.model.push

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class DeviceData(
    @SerializedName("did")
    val did: String?
) : JsonSerializable
