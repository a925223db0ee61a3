/*
 * Holds a business login result together with its accompanying random key string.
 */
package app.login.model

import com.soltalio.yflink.network.model.account.BusinessLoginData

class LoginSession(val data: BusinessLoginData, val rndKey: String)
