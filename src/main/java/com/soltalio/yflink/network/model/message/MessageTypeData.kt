/*
 * Groups one MessageItemData per message category, each read by Gson from its own JSON key.
 */
package com.soltalio.yflink.network.model.message

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * Properties take longer names than their keys, such as system to systemMessage; a category
 * missing from the response stays null, so callers must check each one.
 */
class MessageTypeData(
    @SerializedName(value = "system") val systemMessage: MessageItemData?,
    @SerializedName(value = "customer") val customerMessage: MessageItemData?,
    @SerializedName(value = "insurance") val insuranceMessage: MessageItemData?,
    @SerializedName(value = "market") val marketMessage: MessageItemData?,
    @SerializedName(value = "mpf") val mpfMessage: MessageItemData?,
    @SerializedName(value = "eb") val ebMessage: MessageItemData?,
) : JsonSerializable
