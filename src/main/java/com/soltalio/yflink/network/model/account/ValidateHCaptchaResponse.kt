/*
 * Captcha validation reply; success is nullable, so a missing value must be handled apart from
 * false.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class ValidateHCaptchaResponse(
    @SerializedName("success") val success: Boolean?
) : JsonSerializable
