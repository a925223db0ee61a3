/*
 * Gson type token for BusinessCheckData; it is made as a subclass so the type is kept.
 */
package app.account.buspassword.actions

import com.google.gson.reflect.TypeToken
import com.soltalio.yflink.network.model.account.BusinessCheckData

class BusinessCheckDataTypeToken : TypeToken<BusinessCheckData>()
