/*
 * Holds the isonline number and the products list as FeatureProductItemData.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so two instances compare by identity.
 */
class FeatureProductContentData(

    @SerializedName("isonline")
    val isOnline: Int?,

    @SerializedName("products")
    val productList: List<FeatureProductItemData>?
) : JsonSerializable
