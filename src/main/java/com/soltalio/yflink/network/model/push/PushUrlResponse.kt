/*
 * Holds a single nullable URL read from the JSON key url.
 */
package com.soltalio.yflink.network.model.push

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class PushUrlResponse(
        @SerializedName("url")
        val url: String?
) : JsonSerializable
