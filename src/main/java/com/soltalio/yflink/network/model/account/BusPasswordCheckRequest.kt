/*
 * Request body as a non-null map with the keys passwdtype (Int) and auth (String).
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class BusPasswordCheckRequest(
    passwdType:Int,
    auth:String
): HashMap<String,Any>(),JsonSerializable {
    init {
        put("passwdtype",passwdType)
        put("auth",auth)
    }
}
