/*
 * Gson model for one fund's balance entry: code, name, erBal and eeBal, unit price, date, total
 * value and pcnt.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Every property is String?, including numeric-looking ones. Callers must parse the text and
 * handle null or malformed values before doing any arithmetic.
 */
class AssetBalanceData(
    @field:SerializedName("fund_code")
    val fundCode: String?,

    @field:SerializedName("fund_name")
    val fundName: String?,

    @field:SerializedName("er_bal")
    val erBal: String?,

    @field:SerializedName("ee_bal")
    val eeBal: String?,

    @field:SerializedName("unit_price")
    val unitPrice: String?,

    @field:SerializedName("as_at_date")
    val asAtDate: String?,

    @field:SerializedName("total_value")
    val totalValue: String?,

    @field:SerializedName("pcnt")
    val pcnt: String?,
): JsonSerializable {
}
