/*
 * Request body as a map with nullable values, filled in init with five lowercase keys.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class BindCpfAccountRequest(
    verificationCode : String?,
    birthDate : String,
    name : String,
    idNumber : String,
    businesstype : String,
): HashMap<String, Any?>(),JsonSerializable {
    init {
        // The key is put even when verificationCode is null, so the map always holds five entries.
        put("verificationcode",verificationCode)
        put("birthdate",birthDate)
        put("name",name)
        put("idnumber",idNumber)
        put("businesstype",businesstype)

    }
}
