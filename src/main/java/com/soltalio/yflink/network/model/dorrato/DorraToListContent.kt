/*
 * Carries the display text of one list entry: consultant names and avatar, the service name,
 * insured names and four variants of the product name. Gson fills it as the content of a
 * DorraToItem.
 */
package com.soltalio.yflink.network.model.dorrato

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Each value is a nullable String that is not parsed. The product name keys differ only by the
 * suffixes en, sc and tc, and no variant is picked here.
 */
data class DorraToListContent(
        @SerializedName("chineseagentname")
        val consultantChineseName: String?,
        @SerializedName("englishagentname")
        val consultantEnglishName: String?,
        @SerializedName("avatar")
        val consultantAvatar: String?,
        @SerializedName("name")
        val serviceName: String?,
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
        val insuredEnglishName: String?


) : JsonSerializable
