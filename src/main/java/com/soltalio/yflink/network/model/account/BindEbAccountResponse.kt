/*
 * Gson model for a bind reply holding a nullable ebclientid string and a nullable Long read from
 * acctid.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class BindEbAccountResponse(

    @field:SerializedName("ebclientid")
    val ebClientId: String?,

    @field:SerializedName("acctid")
    val acctId: Long?
) : JsonSerializable{
}
