package com.soltalio.yflink.network.model.user

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Description: id info
 */
class AccountIdInfoData(
    @SerializedName("accountid") val accountId: String?,
    @SerializedName("accounttype") val accountType: String?,
    @SerializedName("accounttypename") val accountTypeName: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("title_chi") val titleChi: String?
) : JsonSerializable
