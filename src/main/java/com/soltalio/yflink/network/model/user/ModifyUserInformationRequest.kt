/*
 * Request body kept as a mutable map, seeded with only the oid entry.
 */
package com.soltalio.yflink.network.model.user

import cn.belnorex.yflifebase.net.JsonSerializable

class ModifyUserInformationRequest(oid: String) : HashMap<String, Any>(), JsonSerializable {
    init {
        this["oid"] = oid
    }
}
