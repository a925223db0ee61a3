/*
 * OTP check result: needOTP as a nullable string, not a boolean, plus mobile area and number.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class OtpMarkResponse(
    @SerializedName("needOTP") val needOTP: String?,
    @SerializedName("mobile_area") val mobileArea: String?,
    @SerializedName("mobile") val mobile: String?,
) : JsonSerializable
