package com.soltalio.yflink.network.model.user

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Description: oss
 */
class OssData(
    @SerializedName("oid") val oid: String?
) : JsonSerializable
