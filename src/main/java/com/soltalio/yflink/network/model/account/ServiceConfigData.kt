/*
 * Top-level service configuration payload; the services list is nullable, so callers must
 * null-check it.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class ServiceConfigData(
    @SerializedName("services") val services: List<ServiceConfigItem>?
) : JsonSerializable
