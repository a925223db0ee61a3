/*
 * Carries one policy detail record that Gson fills from lowercase JSON keys into camel-case
 * properties: consultant avatar and names, product name with en, sc and tc variants, insured
 * names, policy dates, payment fields, current and new regular and per-period amounts, and a
 * document link.
 */
package com.soltalio.yflink.network.model.dorrato

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Amounts, rates and dates stay as the strings sent, with no parsing here; only paytype is read as
 * an Int, and all fields but ppsno are declared nullable, so callers must handle null on those.
 */
data class DorraToDetailContent(
    @SerializedName("avatar")
    val consultantAvatar: String?,
    @SerializedName("chineseagentname")
    val consultantChineseName: String?,
    @SerializedName("englishagentname")
    val consultantEnglishName: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("payamount")
    val payAmount: String?,
    @SerializedName("exchangerate")
    val exchangeRate: String?,
    @SerializedName("productname")
    val productName: String?,
    @SerializedName("productnameen")
    val productNameEn: String?,
    @SerializedName("productnamesc")
    val productNameSc: String?,
    @SerializedName("productnametc")
    val productNameTc: String?,
    @SerializedName("chineseinsurant")
    val insuredChineseName: String?,
    @SerializedName("englishinsurant")
    val insuredEnglishName: String?,
    @SerializedName("policyeffectivedate")
    val policyEffectiveDate: String?,
    @SerializedName("insurancematuritydate")
    val insuranceMaturityDate: String?,
    @SerializedName("payment")
    val payment: String?,
    @SerializedName("paytype")
    val paymentMethod: Int?,
    @SerializedName("ppsno")
    val ppsno: String,
    @SerializedName("regularinsurance")
    val regularPremium: String?,
    @SerializedName("insurancepayable")
    val eachPeriodShouldPay: String?,
    @SerializedName("newregularinsurance")
    val newRegularPremium: String?,
    @SerializedName("newinsurancepayable")
    val newEachPeriodShouldPay: String?,
    @SerializedName("doc")
    val pdfUrl: String?,
    @SerializedName("policycurrency")
    val policyCurrency: String?
) : JsonSerializable
