/*
 * Paged response with total, start and count and a policies list of InsuredApplyPreClientItem;
 * unlike InsuredApplyListData it is not a data class.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class InsuredApplyPreClientListData(
    @SerializedName("total")
    val total: Int?,
    @SerializedName("start")
    val start: Int?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("policies")
    val policies: List<InsuredApplyPreClientItem>?
) : JsonSerializable
