/*
 * Builds the reset-password request body as a map keyed by lowercase field names, filled once in
 * the constructor.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class BusPasswordResetRequest(
    businessType: Int,
    acctId: Long?,
    name: String?,
    idNumber: String?,
    birthDate: String?,
    mobile: String,
    scheme: String?,
    policyNo: String?,
    certNo: String?,
    newPwd: String,
    value: String,
    aver: Int
    ) : HashMap<String, Any?>(), JsonSerializable {
    /**
     * All twelve keys are put even when an argument is null, so the map always holds every key; a
     * null id or name stays as a null value.
     */
    init {
        put("businesstype", businessType)
        put("acctid", acctId)
        put("name", name)
        put("idnumber", idNumber)
        put("birthdate", birthDate)
        put("mobile", mobile)
        put("scheme", scheme)
        put("policyno", policyNo)
        put("certno", certNo)
        put("newpwd", newPwd)
        put("value", value)
        put("aver", aver)
    }

}
