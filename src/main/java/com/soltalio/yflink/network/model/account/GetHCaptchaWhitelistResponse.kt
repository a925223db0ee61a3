/*
 * Server answer on whether hCaptcha may be skipped; the value is null when the key is absent.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class GetHCaptchaWhitelistResponse(
    @SerializedName("canSkipHCaptcha") val canSkipHCaptcha: Boolean?
) : JsonSerializable
