/*
 * Builds an EPS check request as a map of the login name, a value and an auth string.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class EpsCheckRequest(loginName: String, value: String, auth: String): HashMap<String, Any>(),
    JsonSerializable {
    init {
        put("loginname", loginName)
        put("value", value)
        put("auth", auth)
    }

}
