package com.soltalio.yflink.network.model.message

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * 单个消息对象
 */
class MessageItemData(
    @SerializedName(value = "msgid") val msgId: String?,
    @SerializedName(value = "type") val type: String?,
    @SerializedName(value = "lang") val lang: String?,
    @SerializedName(value = "title") val title: String?,
    @SerializedName(value = "summary") val summary: String?,
    @SerializedName(value = "cmsupdatetime") val cmsUpdateTime: Long?,
    @SerializedName(value = "createtime") val createTime: Long?,
) : JsonSerializable
