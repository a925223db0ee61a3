/*
 * Holds remaining-claim details: total, start and count are nullable integers beside the
 * overallmaxdetail item list, and lastupdatedate stays an unparsed string.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

class EbRemaingClaimsData(
    @SerializedName("total")
    val total: Int?,
    @SerializedName("start")
    val start: Int?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("overallmaxdetail")
    val overallMaxDetail: List<EbRemaingClaimsItem>?,
    @SerializedName("lastupdatedate")
    val lastUpdateDate: String?
) : JsonSerializable
