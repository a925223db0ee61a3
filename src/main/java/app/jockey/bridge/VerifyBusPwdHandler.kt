/*
 * Answers verifyBusPwd. If PasscodeManager says the passcode has not timed out, it replies
 * unexpired at once. Otherwise it starts a PasscodeVerifier on the host activity and replies later
 * from whichever callback the verifier calls. setHostContract must run first.
 */
package app.jockey.bridge

import android.app.Activity
import app.account.session.PasscodeManager
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.passcode.verify.PasscodeVerifier
import app.webbridge.Request
import app.webbridge.JsAction
import app.logging.Log2
import org.json.JSONObject
import java.lang.ref.WeakReference

class VerifyBusPwdHandler : HostContractHolder {
    lateinit var mHostContract: JockeyHost
    @JsAction("verifyBusPwd")
    private fun verifyBusPwd(request: Request) {
        Log2.verbose("verifyBusPwd for jockey")
        // The early return means the verifier runs only after a timeout.
        if (!PasscodeManager.getInstance().isTimedOut()) {
            val jo = JSONObject()
            jo.put("result", "unexpired")
            request.callback?.onResult(jo)
            return
        }
        val verifyPasscode = PasscodeVerifier()
        val hostContext = mHostContract.hostBase
        // The activity is passed through a WeakReference. The five lambdas, in order, reply
        // success, cancel, locked, forgetPwd and fail, and each sends its own JSON through the
        // request callback.
        verifyPasscode.verifyPasscode(WeakReference<Activity>(hostContext), {
            val jo = JSONObject()
            jo.put("result", "success")
            request.callback?.onResult(jo)
        }, {
            val jo = JSONObject()
            jo.put("result", "cancel")
            request.callback?.onResult(jo)
        }, {
            val jo = JSONObject()
            jo.put("result", "locked")
            request.callback?.onResult(jo)
        }, {
            val jo = JSONObject()
            jo.put("result", "forgetPwd")
            request.callback?.onResult(jo)
        }, {
            val jo = JSONObject()
            jo.put("result", "fail")
            request.callback?.onResult(jo)
        })
    }

    override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
        this.mHostContract = hostContract
        return this
    }
}
