/*
 * Holds the JSON "common" URL, and its iterator lets a for-in loop visit it.
 */
package com.soltalio.yflink.network.model.config

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class URLInfo(
    @SerializedName("common")
    val commonUrl: String
) : JsonSerializable {
    /**
     * Builds a fresh one-element list per call, so iteration yields commonUrl once.
     */
    operator fun iterator(): Iterator<String> {
        return arrayListOf(commonUrl).iterator()
    }
}
