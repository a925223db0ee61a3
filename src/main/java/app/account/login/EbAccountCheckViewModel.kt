/*
 * Adds EB account checking on top of the binding and SMS code logic it inherits. A check response
 * is stored as an OtpCheckRequest built from needOTP, mobileArea and mobile, with nulls turned
 * into empty strings, before the success block runs.
 */
package app.account.login

import app.mpf.request.OtpCheckRequest
import com.soltalio.yflink.network.model.account.UserEbCheckResponse

class EbAccountCheckViewModel : AccountBindViewModel() {

    /**
     * Null until the first successful check; callers can read it but not assign it.
     */
    var ebCheckResult: OtpCheckRequest? = null
        private set

    fun onEbCheckResponse(response: UserEbCheckResponse, onSuccess: () -> Unit) {
        ebCheckResult = OtpCheckRequest(
            response.needOTP.orEmpty(),
            response.mobileArea.orEmpty(),
            response.mobile.orEmpty()
        )
        onSuccess()
    }

    fun onEbCheckError(throwable: Throwable, onError: (Throwable) -> Unit) {
        onError(throwable)
    }
}
