/*
 * Holds one product within a category, and its Kotlin names differ from the JSON keys: imageUrl
 * reads productIcon, age reads planAge and introduction reads productDesc.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class HomeProductItem(
    @SerializedName("productCode")
    val productCode: String?,

    @SerializedName("productIcon")
    val imageUrl: String?,

    @SerializedName("productTitle")
    val title: String?,

    @SerializedName("productTag")
    val tags: List<String>?,

    @SerializedName("planAge")
    val age: String?,

    @SerializedName("productDesc")
    val introduction: String?,

    @SerializedName("lastUpdateTime")
    val lastUpdateTime: Int?
) : JsonSerializable
