/*
 * Request body as a map whose six lowercase keys are set in init. Policy number, cert number and
 * birth date are non-null, while the last three may be null.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class BindEbAccountRequest(
    policyNo: String,
    certNo: String,
    birthDate: String,
    englishName: String?,
    hkid: String?,
    verificationCode: String?
) : HashMap<String, Any?>(), JsonSerializable {

    /**
     * Null arguments still create their keys, holding null values.
     */
    init {
        this["policyno"] = policyNo
        this["certno"] = certNo
        this["birthdate"] = birthDate
        this["englishname"] = englishName
        this["hkid"] = hkid
        this["verificationcode"] = verificationCode
    }

}
