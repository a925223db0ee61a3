/*
 * Gson type token for BusinessCheckData; ModifyPwdErrorHandler uses it to read errtimes and
 * unlocktime.
 */
package app.account.buspassword.actions

import com.google.gson.reflect.TypeToken
import com.soltalio.yflink.network.model.account.BusinessCheckData

class ErrTimesCheckType : TypeToken<BusinessCheckData>()
