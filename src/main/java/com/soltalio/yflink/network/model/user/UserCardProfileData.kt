package com.soltalio.yflink.network.model.user

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Description: card data
 */
class UserCardProfileData(
    @SerializedName("desc")
    val desc: String?,          //序列号
    @SerializedName("type")
    val type: Int?,     //保卡状态
    @SerializedName("phonenum")
    val phonenum: String?,     //客服热线电话
    @SerializedName("effectivedate")
    val effectiveDate: String?,     //保卡日期
    @SerializedName("url")
    val url: String?,     //整卡图片
    @SerializedName("cardname")
    val cardName: String?,     //保卡姓名
    @SerializedName("chinesename")
    val chineseName: String?,     //保卡中文姓名
    @SerializedName("englishname")
    val englishName: String?     //保卡英文姓名
) : JsonSerializable
