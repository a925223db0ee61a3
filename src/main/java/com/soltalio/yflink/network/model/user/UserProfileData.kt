package com.soltalio.yflink.network.model.user

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Description: user info
 */
class UserProfileData(
    @SerializedName("avatar")
    val avatar: String?,    //头像
    @SerializedName("autounbind")
    val autoUnbind: Int?,   //帐户自动离绑绑定状态
    @SerializedName("accounts")
    val accounts: List<AccountInfoData>?
) : JsonSerializable
