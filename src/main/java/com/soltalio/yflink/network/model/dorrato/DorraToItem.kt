package com.soltalio.yflink.network.model.dorrato

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * One entry of DorraToListData.consultantServices. It reads the same "svcid", "status"
 * and "category" keys as DorraToDetailData, so the two stay parseable alike.
 */
data class DorraToItem(
    @SerializedName("svcid")
    val serviceId: Int?,
    @SerializedName("epaymentid")
    val ePaymentId: Int?,
    @SerializedName("content")
    val content: DorraToListContent?,
    @SerializedName("status")
    val serviceStatus: Int?,
    @SerializedName("category")
    val businessType: Int?,
    @SerializedName("policyno")
    val policyNumber: String?,
    @SerializedName("expirytime")
    val expiryTime: String?

) : JsonSerializable
