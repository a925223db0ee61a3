/*
 * Groups HomeProductItem entries under a category id and name, forming the middle level between
 * HomeProductContentData and each product.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class HomeProductCategories(

    @SerializedName("categoryId")
    val categoryId: String?,

    @SerializedName("categoryName")
    val categoryName: String?,

    @SerializedName("products")
    val products: List<HomeProductItem>?
) : JsonSerializable
