/*
 * Request body as a map filled in init with six lowercase keys. It has the same keys as
 * BindCpfAccountRequest plus scheme.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class BindMpfAccountRequest(
    verificationCode : String?,
    birthDate : String,
    name : String,
    idNumber : String,
    scheme : String,
    businesstype : String,
): HashMap<String, Any?>(),JsonSerializable {
    init {
        // A null verificationCode is still stored under its key.
        put("verificationcode",verificationCode)
        put("birthdate",birthDate)
        put("name",name)
        put("idnumber",idNumber)
        put("scheme",scheme)
        put("businesstype",businesstype)

    }

}
