/*
 * One service group as Gson reads it: three group titles plus a "list" array of unit entries
 * nested inside.
 */
package com.soltalio.yflink.network.model.config

import com.google.gson.annotations.SerializedName

class ServiceGroupItemResponse(
    @SerializedName("cnGroupTitle")
    val hkGroupTitle: String,
    @SerializedName("hkGroupTitle")
    val cnGroupTitle: String,
    @SerializedName("enGroupTitle")
    val enGroupTitle: String,
    @SerializedName("list")
    val list: List<ServiceUnitItemResponse>
)
