/*
 * Maps the EPS check response to a client id and a mobile number with its area, each nullable.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class EpsCheckResponse (
    @SerializedName("mmaclientid") val mmaClientId: String?,
    @SerializedName("mobile_area") val mobileArea: String?,
    @SerializedName("mobile") val mobile: String?
) : JsonSerializable
