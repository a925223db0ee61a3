/*
 * QR code bind request body built as a map of strings.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

class MpfQrCodeBindRequest(
    content: String,
    receiver: String,
    verificationCode: String
) : HashMap<String, String>(), JsonSerializable {

    /**
     * The code goes under the lowercase key verificationcode.
     */
    init {
        put("content", content)
        put("receiver", receiver)
        put("verificationcode", verificationCode)
    }
}
