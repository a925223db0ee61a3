/*
 * Maps a response whose maskemail field is read into email, null when absent.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class CheckEmailData (
    @SerializedName("maskemail") val email: String?
): JsonSerializable
