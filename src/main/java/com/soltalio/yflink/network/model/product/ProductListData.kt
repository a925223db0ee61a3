/*
 * Holds a products list with total, start and count, shaped like PolicyListData; every field is
 * nullable.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class ProductListData(
    @SerializedName("total") val total: Int?,
    @SerializedName("start") val start: Int?,
    @SerializedName("count") val count: Int?,
    @SerializedName("products") val products: List<ProductItem>?
) : JsonSerializable
