/*
 * Detail of one pushed message: its id, type and detail URL, all nullable strings whose JSON keys
 * match the property names.
 */
package com.soltalio.yflink.network.model.push

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class PushNewsDetailResponse(
        @SerializedName("msgId")
        val msgId: String?,
        @SerializedName("msgType")
        val msgType: String?,
        @SerializedName("detailUrl")
        val detailUrl: String?
) : JsonSerializable
