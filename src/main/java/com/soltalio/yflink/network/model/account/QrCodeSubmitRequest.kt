/*
 * Scan submission request body, a map holding the scanned content and an integer function code.
 */
package com.soltalio.yflink.network.model.account

import cn.belnorex.yflifebase.net.JsonSerializable

/**
 * 扫一扫提交
 */
class QrCodeSubmitRequest(content: String, function: Int) : java.util.HashMap<String, Any>(), JsonSerializable {
    init {
        put("content", content)
        put("function", function)
    }
}
