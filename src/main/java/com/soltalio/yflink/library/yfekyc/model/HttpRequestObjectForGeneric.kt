package com.soltalio.yflink.library.yfekyc.model

/**
 * Base request plus encrypted parts; assign them directly, since inherited setters return the base
 * type.
 */
class HttpRequestObjectForGeneric: HttpRequestObject() {
    var encryptedData: MutableList<EncryptedData>? = null
}
