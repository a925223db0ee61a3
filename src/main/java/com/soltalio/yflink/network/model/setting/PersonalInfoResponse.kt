package com.soltalio.yflink.network.model.setting

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 *
 * 信息和 直邮资料文件
 *
 */
class PersonalInfoResponse(

    @SerializedName("mobilearea")
    val mobilearea: String?,

    @SerializedName("mobile")
    val mobile: String?,

    @SerializedName("homearea")
    val homearea: String?,

    @SerializedName("home")
    val home: String?,

    @SerializedName("officearea")
    val officearea: String?,

    @SerializedName("office")
    val office: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("allowchange")
    val allowchange: Int?,

    @SerializedName("optout")
    val optout: Int?


) : JsonSerializable
