/*
 * Holds a nullable integer status; without SerializedName, the JSON key is the property name.
 */
package com.soltalio.yflink.network.model.payment

import cn.belnorex.yflifebase.net.JsonSerializable

data class PaymentStatusData(
    val status: Int?
) : JsonSerializable
