/*
 * Models one entry of a message list, mapped by Gson from lowercase JSON keys onto camelCase
 * properties; MessageData holds a list of these.
 */
package com.soltalio.yflink.network.model.message

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * redirect and clientType arrive as Int, while cmsUpdateTime and createTime are Long so large
 * timestamps fit; absent keys leave null.
 */
class MessageListItemData(
    @SerializedName(value = "msgid") val msgId: String?,
    @SerializedName(value = "title") val title: String?,
    @SerializedName(value = "summary") val summary: String?,
    @SerializedName(value = "redirect") val redirect: Int?,
    @SerializedName(value = "detailurl") val detailUrl: String?,
    @SerializedName(value = "clienttype") val clientType: Int?,
    @SerializedName(value = "clientid") val clientId: String?,
    @SerializedName(value = "cmsupdatetime") val cmsUpdateTime: Long?,
    @SerializedName(value = "createtime") val createTime: Long?,
) : JsonSerializable
