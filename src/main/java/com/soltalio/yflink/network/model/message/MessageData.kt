package com.soltalio.yflink.network.model.message

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * 消息列表
 */
class MessageData(
    @SerializedName(value = "total") val total: Long?,
    @SerializedName(value = "start") val start: Long?,
    @SerializedName(value = "count") val count: Long?,
    @SerializedName(value = "list") val list: List<MessageListItemData>?,
) : JsonSerializable
