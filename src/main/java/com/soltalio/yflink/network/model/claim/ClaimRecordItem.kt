/*
 * Represents one claim record, with short JSON keys such as polNo and claimApprDate mapped to
 * longer Kotlin names.
 */
package com.soltalio.yflink.network.model.claim

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * As a data class it compares by value and supports copy; dates and status stay raw Strings, so
 * formatting and comparison fall to callers.
 */
data class ClaimRecordItem(
    @SerializedName("polNo") val policyNumber: String?,
    @SerializedName("status") val claimStatus: String?,
    @SerializedName("insName") val insuredName: String?,
    @SerializedName("claimType") val claimType: String?,
    @SerializedName("benefit") val benefitName: String?,
    @SerializedName("claimNo") val claimNumber: String?,
    @SerializedName("submitDate") val submitDate: String?,
    @SerializedName("incidentDate") val incidentDate: String?,
    @SerializedName("claimApprDate") val claimApprovedDate: String?,
    @SerializedName("category") val claimCategory: String?,
) : JsonSerializable
