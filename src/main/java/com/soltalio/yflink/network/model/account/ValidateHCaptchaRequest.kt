/*
 * Captcha validation request body, a string map holding only the token.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class ValidateHCaptchaRequest(token: String) : java.util.HashMap<String, String>(), JsonSerializable {
    init {
        put("token", token)
    }
}
