/*
 * Pairs a benefititems text with its remainvisit count; the count is a nullable Int, so a missing
 * key reads as null.
 */
package com.soltalio.yflink.network.model.policy

import cn.belnorex.yflifebase.net.JsonSerializable

import com.google.gson.annotations.SerializedName

class EbRemaingClaimsItem(
    @SerializedName("benefititems")
    val benefitItems: String?,
    @SerializedName("remainvisit")
    val remainVisit: Int?
) : JsonSerializable
