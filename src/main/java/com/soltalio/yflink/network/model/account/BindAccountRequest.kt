/*
 * Request body built as a String-to-Any map, so its entries are the lowercase keys set in init.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class BindAccountRequest(
    bindName: String,
    idNumber: String,
    verificationCode: String,
    birthDate: String,
    mobile: String,
): HashMap<String, Any>(), JsonSerializable {

    /**
     * All five arguments are non-null Strings, so every key is always present with a value.
     */
    init {
        this["name"] = bindName
        this["idnumber"] = idNumber
        this["verificationcode"] = verificationCode
        this["birthdate"] = birthDate
        this["mobile"] = mobile
    }
}
