/*
 * Builds the QR-code bind request as a string-only map of the content, receiver and verification
 * code.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class EbQrCodeBindRequest(content: String, receiver: String, verificationcode: String): HashMap<String, String>(),
    JsonSerializable {
    init {
        put("content", content)
        put("receiver", receiver)
        put("verificationcode", verificationcode)
    }
}
