/*
 * Bridges two web actions to the host. "ekyc" answers with an event whose result is fixed at "1".
 * "startEkycScan" reads refNo, captureType and callbackUrl from the request payload, opens the
 * native scan flow through EkycCaptureHelper and acknowledges through the request callback.
 * setHostContract must run before either action, because both use hostContract.
 */
package com.soltalio.yflink.library.yfekyc

import android.media.ImageReader

import com.soltalio.yflink.library.yfekyc.helper.EkycCaptureHelper

import app.logging.Log2

import app.webbridge.Request
import app.webbridge.JsAction

import app.payment.HostContractHolder
import app.payment.JockeyHost

import org.json.JSONObject

class EkycJockeyProvider : HostContractHolder {
    private lateinit var hostContract: JockeyHost
    private var imageReader: ImageReader? = null
    /**
     * Returns itself so the call can be chained. Until this runs, the lateinit hostContract throws
     * when it is read.
     */
    override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
        this.hostContract = hostContract
        return this
    }

    @JsAction("ekyc")
    private fun ekycSubmitResult(request: Request) {
        Log2.verbose("ekycSubmitResult for Jockey, result = ${request.payload}")
        val json = JSONObject()
        json.put("result", "1")
        // The event carries "1" whatever the payload held; the payload is only logged.
        hostContract.sendEvent("ekyc", json)
    }

    @JsAction("startEkycScan")
    private fun startEkycScan(payloads: Request) {
        Log2.verbose("startEkycScan for Jockey, payloads = " + payloads.payload)
        val payload: JSONObject = payloads.payload
        val refNo = payload.optString("refNo")
        val captureType = payload.optString("captureType")
        var callBackUrl = payload.optString("callbackUrl")
        if (callBackUrl.isEmpty()) {
            callBackUrl = ""
        }
        // hostBase serves as the Context for routing to the capture dispatch page.
        EkycCaptureHelper.startEkycScan(hostContract.hostBase, refNo, captureType, callBackUrl)
        val json = JSONObject()
        Log2.verbose("startEkycScan for Jockey completed json= $payload")
        val callback = payloads.callback
        // Replies with an empty JSON object; nothing is sent when the request has no callback.
        callback?.onResult(json)
    }

}
