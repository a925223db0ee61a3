/*
 * Top-level reply whose "services" array Gson reads into a list of service groups.
 */
package com.soltalio.yflink.network.model.config

import com.google.gson.annotations.SerializedName

class ServiceConfigResponse(
    @SerializedName("services")
    val services: List<ServiceGroupItemResponse>
)
