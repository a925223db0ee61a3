/*
 * Gson type token for BusinessLoginData, used to parse the error data of code 200008.
 */
package account.buspwdverify.action

import com.google.gson.reflect.TypeToken
import com.soltalio.yflink.network.model.account.BusinessLoginData

internal class RemainTimesLoginDataType : TypeToken<BusinessLoginData>()
