/*
 * Maps the bind result to the client id and account id, both nullable.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class EbQrCodeBindResponse (
    @SerializedName("ebclientid") val ebClientId: String?,
    @SerializedName("acctid") val acctId: Long?
): JsonSerializable
