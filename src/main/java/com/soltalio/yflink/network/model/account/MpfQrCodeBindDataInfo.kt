/*
 * Bind info for a QR code: whether OTP is needed, as a string, the mobile area and number, the
 * client id and the linked account ids.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class MpfQrCodeBindDataInfo(
    @SerializedName("needOTP") val needOTP: String?,
    @SerializedName("mobile_area") val mobileArea: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("mpfclientid") val mpfClientId: String?,
    @SerializedName("mpfaccountids") val mpfAccountIds: List<MpfQrCodeAccountIdData>?,
) : JsonSerializable
