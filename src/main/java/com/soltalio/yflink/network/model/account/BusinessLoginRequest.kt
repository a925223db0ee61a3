/*
 * Builds a login request body as a map holding the password type and auth string.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class BusinessLoginRequest(passwdType: Int, auth: String):
    HashMap<String, Any>(), JsonSerializable {
    init {
        put("passwdtype", passwdType)
        put("auth", auth)
    }

}
