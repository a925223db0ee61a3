/*
 * Takes server error codes reported by the page and forwards a fixed set of them, along with their
 * data converted to a Gson JsonObject, to the account session manager.
 */
package app.jockey.bridge

import app.account.session.AccountSessionManager
import app.locale.JsonUtil
import app.logging.Log2
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.webbridge.Request
import app.webbridge.JsAction
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonObject

class ServerErrorHandler : HostContractHolder {
    /**
     * The contract is not stored, because handling an error does not need the host.
     */
    override fun setHostContract(hostContract: JockeyHost) = this

    @JsAction("handleServerError")
    private fun handleServerError(request: Request) {
        // A missing or non-numeric errorCode becomes -1, which matches no branch and is only
        // logged.
        val errorCode = request.payload.optInt("errorCode", -1)
        val data = request.payload.optJSONObject("data")
        Log2.info("start handle server error from jockey, code = $errorCode, data = $data")
        when (errorCode) {
            // Only these six codes are forwarded; any other code is logged and ignored.
            200009, 200010, 200016, 200026, 1891, 1876 -> {
                AccountSessionManager.getInstance().handleEventCode(
                    errorCode, JsonUtil.fromJson<JsonObject>(data?.toString(), object : TypeToken<JsonObject>() {}.type))
            }
        }
    }
}
