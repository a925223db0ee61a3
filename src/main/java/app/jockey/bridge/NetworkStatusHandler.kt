/*
 * Answers the web bridge's getNetworkStatus action with a JSON status derived from
 * AppUtils.networkType; setHostContract must run first, since the lateinit host supplies the
 * context.
 */
package app.jockey.bridge

import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.webbridge.Request
import app.webbridge.JsAction
import app.util.AppUtils
import app.logging.Log2
import org.json.JSONObject

class NetworkStatusHandler : HostContractHolder {
    lateinit var hostContract: JockeyHost
    @JsAction("getNetworkStatus")
    private fun getNetworkStatus(request: Request) {
        Log2.verbose("getNetworkStatus for Jockey")
        val jo = JSONObject()
        // Maps -1 to status 0, 0 to 1 and 1 to 2; any other code sends back an empty object.
        when (AppUtils.networkType(hostContract.context)) {
            -1 -> jo.put("status", 0)
            1 -> jo.put("status", 2)
            0 -> jo.put("status", 1)
        }
        Log2.verbose("getNetworkStatus for Jockey completed response: " + jo)
        request.callback?.onResult(jo)
    }

    override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
        this.hostContract = hostContract
        return this
    }
}
