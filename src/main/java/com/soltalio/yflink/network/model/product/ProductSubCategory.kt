/*
 * Sub-category model whose property names differ from the JSON keys, so Gson maps subtypeId and
 * subtypeName through the annotations.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class ProductSubCategory(
    @SerializedName("subtypeId")
    val subTypeId: Int?,
    @SerializedName("subtypeName")
    val subTypeName: String?
) : JsonSerializable
