/*
 * Top level of the plan tree in MpfOverviewResponse: a plan type with its plan numbers.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class PlanTypeData(
    @SerializedName("plantype") val planType: String?,
    @SerializedName("planno") val planNoList: List<PlanNoData>?,
) : JsonSerializable
