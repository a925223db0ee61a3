/*
 * Builds a request body as a string-keyed map that is filled once in init.
 */
package com.soltalio.yflink.network.model.payment

import cn.belnorex.yflifebase.net.JsonSerializable

class PaymentInfoRequest(
    policyNo: String,
    currency: String,
    amount: String,
    billType: String,
    method: String
) : HashMap<String, Any>(), JsonSerializable {
    /**
     * Each constructor argument goes under a fixed lowercase key, so policyNo is sent as policyno
     * and billType as billtype.
     */
    init {
        put("policyno", policyNo)
        put("currency", currency)
        put("amount", amount)
        put("billtype", billType)
        put("method", method)
    }
}
