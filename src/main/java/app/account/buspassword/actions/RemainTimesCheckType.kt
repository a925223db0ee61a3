/*
 * Gson type token for BusinessCheckData; ModifyPwdErrorHandler uses it to read remaintimes.
 */
package app.account.buspassword.actions

import com.google.gson.reflect.TypeToken
import com.soltalio.yflink.network.model.account.BusinessCheckData

class RemainTimesCheckType : TypeToken<BusinessCheckData>()
