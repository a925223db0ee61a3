/*
 * Request body for registering a device for push: user, device and product ids, the push token,
 * platform and permission codes, and a language string. Every field is non-null.
 */
package com.soltalio.yflink.network.model.push

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * pnsHandle is sent as devicetoken and pushNotify as pushnotifyperm, so match against the JSON
 * keys, not the property names.
 */
class DeviceUpdateRequest(
        @SerializedName("userid")
        val userId: String,
        @SerializedName("devicetoken")
        val pnsHandle: String,
        @SerializedName("cplatform")
        val cplatform: Int,
        @SerializedName("productid")
        val productid: String,
        @SerializedName("deviceid")
        val deviceId: String,
        @SerializedName("pushnotifyperm")
        val pushNotify: Int,
        @SerializedName("lang")
        val lang: String
) : JsonSerializable
