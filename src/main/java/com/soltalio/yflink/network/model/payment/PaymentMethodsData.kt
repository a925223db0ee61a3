/*
 * Holds the payment method names decoded from the paymethods key; the list may be null.
 */
package com.soltalio.yflink.network.model.payment

import cn.belnorex.yflifebase.net.JsonSerializable
import com.google.gson.annotations.SerializedName

data class PaymentMethodsData(
    @SerializedName("paymethods")
    val payMethods: List<String>?
) : JsonSerializable
