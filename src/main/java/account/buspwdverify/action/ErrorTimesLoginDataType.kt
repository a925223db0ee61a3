/*
 * Gson type token for BusinessLoginData, used to parse the error data of code 200411.
 */
package account.buspwdverify.action

import com.google.gson.reflect.TypeToken
import com.soltalio.yflink.network.model.account.BusinessLoginData

internal class ErrorTimesLoginDataType : TypeToken<BusinessLoginData>()
