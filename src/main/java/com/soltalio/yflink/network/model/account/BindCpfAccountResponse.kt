/*
 * Gson model for a bind reply: the mpfclientid string, a nullable list of BindCpfAccountData
 * entries and an opt_in string.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class BindCpfAccountResponse(
    @field:SerializedName("mpfclientid")
    val mpfClientId: String?,

    @field:SerializedName("mpfaccountids")
    val mpfAccountIds: List<BindCpfAccountData>?,

    @field:SerializedName("opt_in")
    val optIn: String?
): JsonSerializable{
}
