/*
 * One encrypted part: contentType and encoding are given at construction, and content stays null
 * until assigned.
 */
package com.soltalio.yflink.library.yfekyc.model

class EncryptedData(var contentType: String, var encoding: String) {
    var content: String? = null
}
