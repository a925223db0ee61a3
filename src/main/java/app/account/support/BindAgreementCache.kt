/*
 * Saves and loads agreement lists as JSON text in ArrayListBuilder, one entry per type suffix
 * appended to "ACCOUNT_USER_BIND_AGREEMENT". Both methods are synchronized on this object, so a
 * save and a load never interleave.
 */
package app.account.support

import app.locale.JsonUtil
import app.network.config.ArrayListBuilder
import com.google.gson.reflect.TypeToken
import com.soltalio.yflink.module.middleware.common.model.account.AgreementModel

object BindAgreementCache {
    @Synchronized
    fun saveBindAgreements(type: String, showList: ArrayList<AgreementModel>) {
        // For type "eb" the key is "ACCOUNT_USER_BIND_AGREEMENTeb", with no separator.
        val key = "ACCOUNT_USER_BIND_AGREEMENT" + type
        ArrayListBuilder.putString(key, JsonUtil.toJson(showList))
    }

    @Synchronized
    fun loadBindAgreements(type: String): ArrayList<AgreementModel>? {
        val key = "ACCOUNT_USER_BIND_AGREEMENT" + type
        return JsonUtil.fromJson(ArrayListBuilder.getString(key, null), AgreementListType().type) as ArrayList<AgreementModel>?
    }

    /**
     * Keeps the generic element type so Gson rebuilds ArrayList<AgreementModel> rather than a raw list.
     */
    class AgreementListType : TypeToken<ArrayList<AgreementModel>>()
}
