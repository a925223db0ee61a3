package com.soltalio.yflink.network.model.qrcode

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/**
 * Description: QR code Json Data class，登录扫描
 */
class QRCodeData(
    @SerializedName("type")
    val type: String?,     //操作类型
    @SerializedName("key")
    val key: String?,      //获取客户资料凭证
    @SerializedName("info")
    val info: JsonElement?  //客户信息
) : JsonSerializable
