/*
 * Adds an MPF account check on top of the inherited binding and SMS code logic. checkMpfAccount
 * sends fields from mpfBindInfo, turning nulls into empty strings, and on success stores needOTP,
 * mobileArea and mobile from the response in mpfCheckResult before calling the success block.
 * Errors go straight to the error block, and mpfCheckResult keeps its previous value.
 */
package app.account.login

import account.passcode.service.AccountWrapper
import app.mpf.request.OtpSendRequest
import com.soltalio.yflink.network.model.account.UserMpfCheckResponse
import io.reactivex.disposables.Disposable

open class MpfAccountCheckViewModel : AccountBindViewModel() {

    var mpfCheckResult: OtpSendRequest? = null
        private set

    fun checkMpfAccount(
        successBlock: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        val info = mpfBindInfo
        // The four fields are read when the call is made, so mpfBindInfo must be filled first; the
        // fifth argument is always null here.
        return AccountWrapper.userMpfCheck(
            info.mobileArea ?: "",
            info.policyNo ?: "",
            info.certNo ?: "",
            info.needOTP ?: "",
            null
        ).subscribe(
            { this.onMpfCheckResponse(it, successBlock) },
            { this.onMpfCheckError(it, errorBlock) }
        )
    }

    private fun onMpfCheckResponse(response: UserMpfCheckResponse, onSuccess: () -> Unit) {
        // Assigned before onSuccess, so the success block can read the new result.
        mpfCheckResult = OtpSendRequest(
            response.needOTP.orEmpty(),
            response.mobileArea.orEmpty(),
            response.mobile.orEmpty()
        )
        onSuccess()
    }

    private fun onMpfCheckError(throwable: Throwable, onError: (Throwable) -> Unit) {
        onError(throwable)
    }
}
