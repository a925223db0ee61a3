/*
 * Holds business login fields and a login type; its companion helpers only pass a biometrics or
 * business login result, or an error, to caller callbacks.
 */
package app.account.login

import androidx.lifecycle.ViewModel
import com.soltalio.yflink.network.model.account.BiometricsPasswordResponse
import com.soltalio.yflink.network.model.account.BusinessLoginData

class BusinessLoginViewModel : ViewModel() {

    /**
     * All three start null, and nothing in this class assigns them.
     */
    var bizNo: String? = null
    var bizToken: String? = null
    var bizCode: String? = null
    var loginType: String = ""


    companion object {

        /**
         * The response is ignored; only successBlock runs.
         */
        fun onBiometricsSuccess(
            successBlock: () -> Unit,
            it: BiometricsPasswordResponse,
        ) {
            successBlock()
        }

        fun logLoginError(
            errorBlock: (it: Throwable) -> Unit,
            it: Throwable,
        ) = errorBlock(it)

        fun onBusinessLoginSuccess(
            successBlock: () -> Unit,
            it: BusinessLoginData
        ) = successBlock()


        fun logBiometricsError(
            errorBlock: (it: Throwable) -> Unit,
            it: Throwable,
        ) = errorBlock(it)

        /**
         * Behaves like onBusinessLoginSuccess, differing only in its explicit Unit return type.
         */
        fun onBusinessLoginPassed(
            successBlock: () -> Unit,
            it: BusinessLoginData,
        ): Unit = successBlock()

        fun logBusinessError(
            errorBlock: (it: Throwable) -> Unit,
            it: Throwable,
        ): Unit = errorBlock(it)
    }



}
