/*
 * Gson model for one fund choice within a plan, holding its code, name and two percentage values
 * kept as nullable strings.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class FundChoiceData(
    @SerializedName("fund_code") val fundCode: String?,
    @SerializedName("fund_name") val fundName: String?,
    @SerializedName("er_pcnt") val erPcnt: String?,
    @SerializedName("ee_pcnt") val eePcnt: String?,
) : JsonSerializable
