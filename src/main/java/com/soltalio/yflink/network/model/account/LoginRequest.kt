/*
 * Login request body assembled as a string-keyed map.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class LoginRequest(
    loginName: String,
    loginType: Int,
    value: String,
    auth: String
) : HashMap<String, Any>(), JsonSerializable {

    /**
     * Putting entries into the map makes the JSON key names exactly these literals.
     */
    init {
        this["loginname"] = loginName
        this["logintype"] = loginType
        this["value"] = value
        this["auth"] = auth
    }
}
