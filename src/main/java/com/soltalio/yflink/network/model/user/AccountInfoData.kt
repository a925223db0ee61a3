/*
 * Carries one account's profile as Gson maps lowercase JSON keys onto camel-case properties;
 * UserProfileData holds a list of these. Every field is nullable, so a missing key leaves null
 * instead of failing, and the nested accountids array becomes a list of AccountIdInfoData entries.
 */
package com.soltalio.yflink.network.model.user

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Status values such as policyStatus, canPayPremium and autoBind arrive as integer codes rather
 * than booleans.
 */
class AccountInfoData(
    @SerializedName("businesstype")
    val businessType: Int?,
    @SerializedName("nickname")
    val nickName: String?,
    @SerializedName("gender")
    val gender: Int?,           //性別
    @SerializedName("policystatus")
    val policyStatus: Int?,     //保单状态
    @SerializedName("type")
    val userType: Int?,          //用户类型
    @SerializedName("canpaypremium")
    val canPayPremium: Int?,
    @SerializedName("clienttype")
    val clientType: Int?,
    @SerializedName("autobind")
    val autoBind: Int?,
    @SerializedName("mmaclientid")
    val mmaClientId: String?,
    @SerializedName("mobile_area")
    val mobileArea: String?,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("businessclientid")
    val businessClientId: String?,
    @SerializedName("acctid")
    val acctId: Long?,
    @SerializedName("cardcount")
    val cardCount: Int?,
    @SerializedName("policyno")
    val policyNo: String?,
    @SerializedName("certno")
    val certNo: String?,
    @SerializedName("accountids")
    val accountIds: List<AccountIdInfoData>?
) : JsonSerializable
