/*
 * Holds QR code content and forwards a fetched LoginQRCodeInfo or an error to caller callbacks;
 * the success callback receives the response itself.
 */
package app.account.login

import androidx.lifecycle.ViewModel
import com.soltalio.yflink.network.model.qrcode.LoginQRCodeInfo

class LoginQrCodeViewModel : ViewModel() {
    var qrCodeContent: String = ""

    companion object {

        fun onLoginQrInfo(
            successBlock: (response: LoginQRCodeInfo) -> Unit,
            response: LoginQRCodeInfo,
        ) {
            successBlock(response)
        }

        fun logLoginQrError(
            errorBlock: (it: Throwable) -> Unit,
            it: Throwable,
        ) {
            errorBlock(it)
        }
    }
}
