/*
 * Holds the country-code response: a declared length plus the full and the frequently used region
 * lists, either list possibly null.
 */
package com.soltalio.yflink.network.model.country

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class CountryRegionData (
    @SerializedName("length") val length:Int,
    @SerializedName("country_code") val countryCodes: List<CountryRegionItem>?,
    @SerializedName("frequent_country_code") val frequentCountryCodes: List<CountryRegionItem>?
): JsonSerializable
