package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/**
 * 扫一扫提交
 */
class QrCodeSubmitResponse(
    @SerializedName("function")
    val function: String?,
    @SerializedName("result")
    val result: JsonElement?,
) : JsonSerializable
