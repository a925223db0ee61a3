package com.soltalio.yflink.network.model.setting

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName
import k.g.d.s_2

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
    val content: s_2?, //變更內容

    @SerializedName("changetime")
    val changetime: String?

) : JsonSerializable
