/*
 * Models one pushed item: product, agent, insurant and service names in several variants, plus
 * avatar, a type code, a source string and an assist URL. Every field is nullable, so readers must
 * choose a variant and handle missing ones.
 */
package com.soltalio.yflink.network.model.push

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Property prefixes do not line up with the JSON suffixes: productnametc maps to hkProductName and
 * cninsurant to cnInsurant, while service names keep sc and tc.
 */
class PushDorraToItem(
        @SerializedName("productnamesc")
        val cnProductName: String?,
        @SerializedName("productnametc")
        val hkProductName: String?,
        @SerializedName("productnameen")
        val enProductName: String?,
        @SerializedName("enagentname")
        val enAgentName: String?,
        @SerializedName("eninsurant")
        val enInsurant: String?,
        @SerializedName("cninsurant")
        val cnInsurant: String?,
        @SerializedName("cnagentname")
        val cnAgentName: String?,
        @SerializedName("avatar")
        val avatar: String?,
        @SerializedName("type")
        val type: Int?,
        @SerializedName("from")
        val from: String?,
        @SerializedName("servicenameen")
        val enServiceName: String?,
        @SerializedName("servicenamesc")
        val scServiceName: String?,
        @SerializedName("servicenametc")
        val tcServiceName: String?,
        @SerializedName("agentassisturl")
        val agentassisturl: String?
) : JsonSerializable
