package com.soltalio.yflink.network.model.setting

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 *
 * 更改纪录
 *
 */
class ChangeHistoryItemResponse(

    @SerializedName("changeid")
    val changeid: String?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("content")
    val content: JsonObject?, //變更內容

    @SerializedName("changetime")
    val changetime: String?

) : JsonSerializable
