/*
 * Reply to the Mpf check, shaped like UserEbCheckResponse: needOTP as a string, plus mobile_area
 * and mobile.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class UserMpfCheckResponse(
    @SerializedName("needOTP") val needOTP: String?,
    @SerializedName("mobile_area") val mobileArea: String?,
    @SerializedName("mobile") val mobile: String?
) : JsonSerializable
