/*
 * One plan number with its name and fund choices; the middle level between PlanTypeData and
 * FundChoiceData.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class PlanNoData(
    @SerializedName("planno") val planNo: String?,
    @SerializedName("plan_name") val planName: String?,
    @SerializedName("fundchoice") val fundChoiceList: List<FundChoiceData>?,
) : JsonSerializable
