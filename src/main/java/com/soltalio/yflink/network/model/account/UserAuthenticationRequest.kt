/*
 * Authentication request body built as a map; name and birth date may be null.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class UserAuthenticationRequest(name: String?, idNumber: String, birthDate: String?, mobile: String) : java.util.HashMap<String, Any?>(), JsonSerializable {
    init {
        put("name", name)
        // Key is all lowercase, unlike the parameter name.
        put("idnumber", idNumber)
        put("birthdate", birthDate)
        put("mobile", mobile)
    }
}
