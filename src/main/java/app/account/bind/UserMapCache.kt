/*
 * Stores a map of UserAccountInfo keyed by Int as JSON under "account_user_model". Both methods
 * are @Synchronized on the object, so a read and a write never run at the same time.
 */
package app.account.bind

import account.login.model.UserAccountInfo
import app.locale.JsonUtil
import app.logging.Log2
import app.network.config.ArrayListBuilder
import com.google.gson.reflect.TypeToken

object UserMapCache {

    @Synchronized
   fun getUserMaps(): LinkedHashMap<Int, UserAccountInfo> {
        val json = ArrayListBuilder.getString("account_user_model", null)
        // When JsonUtil.fromJson returns null, it returns a new unsaved map with one entry, key 0,
        // whose uin is 0.
        return JsonUtil.fromJson(json, object : TypeToken<LinkedHashMap<Int, UserAccountInfo>>() {}.type) ?: run{
            Log2.verbose("no user map cache")
            val map = linkedMapOf(
                0 to UserAccountInfo().apply {
                    uin = 0
                })
            map
        }
    }

    @Synchronized
    fun setUserMaps(userMaps: LinkedHashMap<Int, UserAccountInfo>) {
        JsonUtil.toJson(userMaps).also {
            ArrayListBuilder.putString("account_user_model", it)
        }
    }
}
