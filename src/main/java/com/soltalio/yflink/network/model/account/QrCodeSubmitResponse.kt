package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName
import k.g.d.q_2

/**
 * 扫一扫提交
 */
class QrCodeSubmitResponse(
    @SerializedName("function")
    val function: String?,
    @SerializedName("result")
    val result: q_2?,
) : JsonSerializable
