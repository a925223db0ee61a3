/*
 * Builds the feeder-bind request with the same seven keys and argument types as
 * CheckFeederBindRequest; the five nullable arguments are stored even when null.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class FeederBindRequest(
    businessType: Int,
    birthDate: String,
    name: String?,
    idNumber: String?,
    scheme: String?,
    certNo: String?,
    policyNo: String?
    ) : HashMap<String, Any?>(), JsonSerializable {

    init {
        put("businesstype", businessType)
        put("birthdate", birthDate)
        put("name", name)
        put("idnumber", idNumber)
        put("scheme", scheme)
        put("certno", certNo)
        put("policyno", policyNo)
    }

}
