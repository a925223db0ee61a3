/*
 * Maps categoryId, categoryName and subcategories to id, name and subCategoryList, so Kotlin names
 * differ from the JSON keys.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class ProductCategory(
    @SerializedName("categoryId") val id: Int?,
    @SerializedName("categoryName") val name: String?,
    @SerializedName("subcategories") val subCategoryList: List<ProductSubCategory>?
) : JsonSerializable
