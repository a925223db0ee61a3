package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class BusPasswordCheckRequest(
    i:Int,
    auth:String
): HashMap<String,Any>(),JsonSerializable {
    init {
        // The unnamed Int parameter is sent under the "passwdtype" key.
        put("passwdtype",i)
        put("auth",auth)
    }
}
