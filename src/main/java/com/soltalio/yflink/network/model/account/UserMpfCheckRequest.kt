/*
 * Request body for the Mpf check as a map; only acctid may be null, and the other four values are
 * non-null strings.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class UserMpfCheckRequest(name: String, idNumber: String, birthDate: String, scheme: String, acctid: Long?) : java.util.HashMap<String, Any?>(), JsonSerializable {
    init {
        put("name", name)
        put("idnumber", idNumber)
        put("birthdate", birthDate)
        put("scheme", scheme)
        put("acctid", acctid)
    }
}
