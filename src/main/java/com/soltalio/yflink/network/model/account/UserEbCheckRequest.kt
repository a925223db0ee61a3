/*
 * Request body for the Eb check, a map of policy, certificate and birth date plus three optional
 * fields that may hold null.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class UserEbCheckRequest(policyNo: String, certNo: String, birthDate: String, englishName: String?, hkid: String?, acctid: Long?) : java.util.HashMap<String, Any?>(), JsonSerializable {
    init {
        put("policyno", policyNo)
        put("certno", certNo)
        put("birthdate", birthDate)
        put("englishname", englishName)
        put("hkid", hkid)
        put("acctid", acctid)
    }
}
