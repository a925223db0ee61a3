/*
 * Request body holding non-null user and product ids under the lowercase JSON keys userid and
 * productid.
 */
package com.soltalio.yflink.network.model.push

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

class DeviceLogoutRequest(
        @SerializedName("userid")
        val userid: String,
        @SerializedName("productid")
        val productId: String
) : JsonSerializable
