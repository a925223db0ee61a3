package com.soltalio.yflink.network.model.qrcode

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Description: info
 */
class LoginQRCodeInfo(
    @SerializedName("type") val type: String?,
    @SerializedName("clientmobile") val clientmobile: String?,
    @SerializedName("createtime") val createtime: String?
) : JsonSerializable
