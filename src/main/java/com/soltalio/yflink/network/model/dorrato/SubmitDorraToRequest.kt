/*
 * Builds a request body as a map, where "status" is always set and "payment" only when non-empty.
 */
package com.soltalio.yflink.network.model.dorrato

import cn.belnorex.yflifebase.net.JsonSerializable

class SubmitDorraToRequest(status: Int) : HashMap<String, Any>(), JsonSerializable {
    init {
        this["status"] = status
    }

    //支付方式
    var payment: String? = null
        set(value) {
            // A null or empty value is kept only in the field, and a payment put earlier stays in
            // the map.
            if(!value.isNullOrEmpty()){
                put("payment",value)
            }
            field = value
        }
}
