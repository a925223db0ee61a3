/*
 * Gson model for a bind reply holding the mpfclientid string, a nullable list of
 * BindMpfAccountData entries and an opt_in string. It has the same keys as BindCpfAccountResponse.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class BindMpfAccountResponse(
    @field:SerializedName("mpfclientid")
    val mpfClientId: String?,

    @field:SerializedName("mpfaccountids")
    val mpfAccountIds: List<BindMpfAccountData>?,

    @field:SerializedName("opt_in")
    val optIn: String?

): JsonSerializable {
}
