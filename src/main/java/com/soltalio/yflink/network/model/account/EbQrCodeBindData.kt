/*
 * Maps a QR-code bind result: whether an OTP is needed (as a String), the mobile number and area,
 * policy and cert numbers, and the client and account ids.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class EbQrCodeBindData (
    @SerializedName("needOTP") val needOTP: String?,
    @SerializedName("mobile_area") val mobileArea: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("policyno") val policyNo: String?,
    @SerializedName("certno") val certNo: String?,
    @SerializedName("ebclientid") val ebClientId: String?,
    @SerializedName("acctid") val acctId: Long?
) : JsonSerializable
