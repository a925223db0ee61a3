/*
 * Wraps the categories JSON array as productCategories, which is null when absent.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class ProductCategoryData(
    @SerializedName("categories") val productCategories: List<ProductCategory>?
) : JsonSerializable
