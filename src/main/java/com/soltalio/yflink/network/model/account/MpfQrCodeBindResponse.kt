/*
 * Result of a QR code bind: client id, bound account ids and an opt_in value kept as a nullable
 * string.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class MpfQrCodeBindResponse(
    @SerializedName("mpfclientid") val mpfClientId: String?,
    @SerializedName("mpfaccountids") val mpfAccountIds: List<MpfQrCodeBindData>?,
    @SerializedName("opt_in") val optIn: String?
) : JsonSerializable
