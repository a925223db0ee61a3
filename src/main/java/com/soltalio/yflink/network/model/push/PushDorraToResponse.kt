/*
 * List response with a reported total and the items; both may be null, and nothing here ties total
 * to the list size.
 */
package com.soltalio.yflink.network.model.push

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class PushDorraToResponse(
        @SerializedName("total")
        val total: Int?,
        @SerializedName("list")
        val list: List<PushDorraToItem>?
) : JsonSerializable
