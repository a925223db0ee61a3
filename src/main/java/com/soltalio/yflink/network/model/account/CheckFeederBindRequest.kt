/*
 * Builds the feeder-bind check request as a map; only businessType and birthDate are non-null, and
 * the other five keys are put even when null.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class CheckFeederBindRequest(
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
