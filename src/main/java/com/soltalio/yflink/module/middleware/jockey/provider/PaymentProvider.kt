/*
 * Handles one web-bridge action, which closes the host page with an OK result. setHostContract
 * stores the JockeyHost that creditPaymentCallback reads, so it must run before the action is
 * dispatched.
 */
package com.soltalio.yflink.module.middleware.jockey.provider

import android.app.Activity
import androidx.lifecycle.LifecycleObserver
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.webbridge.Request
import app.webbridge.JsAction
import app.logging.Log2

class PaymentProvider : HostContractHolder, LifecycleObserver {
    private lateinit var hostContract: JockeyHost

    /**
     * 客户端关闭当前页
     */
    @JsAction("credicardPaymentCallback")
    @Suppress("UNUSED_PARAMETER")
    private fun creditPaymentCallback(request: Request) {
        Log2.verbose("credit payment jockey callback")
        val hostBase = hostContract.hostBase
        // The result is set before finish, and the request payload is never read.
        hostBase.setResult(Activity.RESULT_OK)
        hostBase.finish()
    }

    override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
        return apply {
            this.hostContract = hostContract
        }
    }
}
