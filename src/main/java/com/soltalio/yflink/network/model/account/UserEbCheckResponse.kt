/*
 * Reply to the Eb check; needOTP arrives as a string, and mobileArea reads the mobile_area key.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class UserEbCheckResponse(
    @SerializedName("needOTP") val needOTP: String?,
    @SerializedName("mobile_area") val mobileArea: String?,
    @SerializedName("mobile") val mobile: String?
) : JsonSerializable
