/*
 * Gson model of an MPF account overview: account, policy and certificate numbers, member names,
 * scheme type, currency, balance, contribution and gain figures, plus nested asset balance and
 * plan type lists. Amounts, percentages and dates arrive as strings, so any arithmetic or date
 * handling must parse them first. The plantype list forms a tree: each PlanTypeData holds
 * PlanNoData entries, and each of those holds FundChoiceData entries. Every field is nullable,
 * including both lists.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class MpfOverviewResponse(
    @SerializedName("mpfaccountid") val mpfAccountId: String?,
    @SerializedName("policy_no") val policyNo: String?,
    @SerializedName("cert_no") val certNo: String?,
    @SerializedName("member_name") val memberName: String?,
    @SerializedName("member_name_chi") val memberNameChi: String?,
    @SerializedName("date_of_membership") val dateOfMemberShip: String?,
    @SerializedName("sch_type") val schType: String?,
    @SerializedName("sch_type_name") val schTypeName: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("total_bal") val totalBal: String?,
    @SerializedName("total_cont") val totalCont: String?,
    @SerializedName("gain_loss") val gainLoss: String?,
    @SerializedName("gain_pcnt") val gainPcnt: String?,
    @SerializedName("as_at_date") val asAtDate: String?,
    @SerializedName("assetbalance") val assetBalanceList: List<AssetBalanceData>?,
    @SerializedName("plantype") val planTypeList: List<PlanTypeData>?,
) : JsonSerializable
