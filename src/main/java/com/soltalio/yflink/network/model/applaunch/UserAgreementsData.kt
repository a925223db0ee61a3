/*
 * Wraps the agreements list; a missing agreements key leaves it null rather than an empty list.
 */
package com.soltalio.yflink.network.model.applaunch

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class UserAgreementsData(
    @SerializedName("agreements") val agreements: List<UserAgreementItem>?
) : JsonSerializable
