/*
 * Describes one featured product parsed by Gson. Several properties are named differently from
 * their JSON keys, such as iconUrl for productIcon and productName for productTitle.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Its JSON keys are the same as HomeProductItem's, but the two types are separate and not
 * interchangeable.
 */
class FeatureProductItemData(

    @SerializedName("productIcon")
    val iconUrl: String?,

    @SerializedName("productCode")
    val productCode: String?,

    @SerializedName("productTitle")
    val productName: String?,

    @SerializedName("productTag")
    val productTags: List<String>?,

    @SerializedName("productDesc")
    val description: String?,

    @SerializedName("planAge")
    val planAge: String?,

    @SerializedName("lastUpdateTime")
    val lastUpdateTime: Int?
) : JsonSerializable
