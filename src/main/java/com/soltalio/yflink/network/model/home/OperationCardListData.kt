/*
 * Wraps the list of cards that Gson reads from the all-lowercase key operationcards.
 */
package com.soltalio.yflink.network.model.home

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

/**
 * A missing key gives null, not an empty list.
 */
data class OperationCardListData(
    @SerializedName(value = "operationcards") val operationCards: List<OperationCardItem>?,
) : JsonSerializable
