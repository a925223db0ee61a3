/*
 * Request body holding only the account id under the acctid key.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class OtpMarkRequest(acctId: Long) : HashMap<String, Long>(), JsonSerializable {
    init {
        this["acctid"] = acctId
    }
}
