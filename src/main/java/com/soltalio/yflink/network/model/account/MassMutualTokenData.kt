/*
 * Carries a token and its until value, both nullable strings left unparsed.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class MassMutualTokenData(
    @SerializedName("token") val token: String?,
    @SerializedName("until") val until: String?
) : JsonSerializable
