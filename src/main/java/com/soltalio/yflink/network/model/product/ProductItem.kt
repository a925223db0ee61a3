/*
 * Describes one product: JSON productIcon, productTitle, planAge and productDesc land in imageUrl,
 * title, age and introduction, while productTag fills the tags list.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class ProductItem(
    @SerializedName("productCode") val productCode: String?,
    @SerializedName("productIcon") val imageUrl: String?,
    @SerializedName("productTitle") val title: String?,
    @SerializedName("productTag") val tags: List<String>?,
    @SerializedName("planAge") val age: String?,
    @SerializedName("productDesc") val introduction: String?
) : JsonSerializable
