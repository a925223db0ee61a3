/*
 * Carries a reference number, capture type and callback URL as non-null strings that start empty,
 * so an unset field is never null. It implements Serializable, so any field added here must itself
 * be serializable.
 */
package com.soltalio.yflink.library.yfekyc.model

import java.io.Serializable

class InfoModel: Serializable {
    private var refNo: String = ""
    private var captureType: String = ""
    private var callbackUrl: String = ""

    fun getRefNo(): String {
        return refNo
    }

    fun setRefNo(refNo: String): InfoModel {
        this.refNo = refNo
        return this
    }

    fun getCaptureType(): String {
        return captureType
    }

    fun setCaptureType(captureType: String): InfoModel {
        this.captureType = captureType
        return this
    }

    fun getCallbackUrl(): String {
        return callbackUrl
    }

    fun setCallbackUrl(callbackUrl: String): InfoModel {
        this.callbackUrl = callbackUrl
        return this
    }
}
