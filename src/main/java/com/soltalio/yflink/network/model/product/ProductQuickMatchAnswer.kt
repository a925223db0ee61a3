/*
 * Without SerializedName, JSON keys follow the property names under Gson's default naming.
 */
package com.soltalio.yflink.network.model.product

import cn.belnorex.yflifebase.net.JsonSerializable

data class ProductQuickMatchAnswer(
    val optionId: Int?,
    val desc: String?
) : JsonSerializable
