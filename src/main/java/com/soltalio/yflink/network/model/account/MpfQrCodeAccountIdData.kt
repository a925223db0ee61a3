/*
 * Single MPF account id entry, used in the account id list of MpfQrCodeBindDataInfo.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class MpfQrCodeAccountIdData(
    @SerializedName("mpfaccountid") val mpfAccountId: String?
) : JsonSerializable
