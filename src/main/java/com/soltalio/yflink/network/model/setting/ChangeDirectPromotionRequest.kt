package com.soltalio.yflink.network.model.setting

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 *
 * 投资性短讯信息 和 直邮资料文件
 *
 */
class ChangeDirectPromotionRequest(

    @SerializedName("optout")
    val optout: Int

) : JsonSerializable
