/*
 * Describes one country or region by its two- and three-letter codes, names under several keys,
 * phone code, frequency value and pinyin.
 */
package com.soltalio.yflink.network.model.country

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null.
 */
class CountryRegionItem (
    @SerializedName("Code2")  val abbreviation2: String?,
    @SerializedName("Code3")  val abbreviation3: String?,
    @SerializedName("EnName")        val enName: String?,
    @SerializedName("sCHName")  val schName:String?,
    @SerializedName("tCHName")  val tchName:String?,
    @SerializedName("hCHName")  val hchName:String?,
    @SerializedName("PhoneCode")  val phoneCode:String?,
    @SerializedName("Frequent")  val frequent: Int?,
    @SerializedName("PinYin")  val pinYin: String?,
): JsonSerializable
