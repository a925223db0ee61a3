/*
 * Wraps the pay-methods value sent under "paymethods", held as one nullable string.
 */
package com.soltalio.yflink.network.model.dorrato

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class PayMethodsData(
    @SerializedName("paymethods") val payMethodFOC: String?
): JsonSerializable
