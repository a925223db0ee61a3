/*
 * Builds a password-change request body as a map whose lowercase keys become the serialized field
 * names.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class BusPasswordModifyRequest(oldPwd: String, newPwd: String, aver: Int):
    HashMap<String, Any>(), JsonSerializable {
    init {
        put("oldpwd", oldPwd)
        put("newpwd", newPwd)
        put("aver", aver)
    }

}
