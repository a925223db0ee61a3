package com.soltalio.yflink.network.model.setting

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Description: get eSub base url
 */
class EsubBaseUrlResponse(
    @SerializedName("url") val url: String?
) : JsonSerializable
