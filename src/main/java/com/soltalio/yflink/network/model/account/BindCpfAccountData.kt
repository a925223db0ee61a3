/*
 * Gson model with one nullable account id read from the mpfaccountid key.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class BindCpfAccountData(
    @field:SerializedName("mpfaccountid")
    val mpfAccountId: String?
): JsonSerializable {
}
