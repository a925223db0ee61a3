/*
 * A second Gson type token for BusinessCheckData, with the same type as
 * BusinessCheckDataTypeToken.
 */
package app.account.buspassword.actions

import com.google.gson.reflect.TypeToken
import com.soltalio.yflink.network.model.account.BusinessCheckData

class BusinessCheckDataTypeTokenAlt : TypeToken<BusinessCheckData>()
