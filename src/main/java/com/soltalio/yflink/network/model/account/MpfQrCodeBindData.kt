/*
 * Single MPF account id entry, as listed in MpfQrCodeBindResponse.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class MpfQrCodeBindData(
    @SerializedName("mpfaccountid") val mpfAccountId: String?
) : JsonSerializable
