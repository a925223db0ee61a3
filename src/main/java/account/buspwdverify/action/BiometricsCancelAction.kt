/*
 * Closes the biometric verification flow: dismisses the given dialog, cancels the fragment's
 * biometric authenticator, then passes error code -1 to the verify listener's onError if a
 * listener is set.
 */
package account.buspwdverify.action

import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.BiometricsPwdVerifyFragment

internal class BiometricsCancelAction(
    private val dialog: DialogHelper,
    private val fragment: BiometricsPwdVerifyFragment,
) : () -> Unit {
    override fun invoke() {
        dialog.dialog.dismiss()
        val errorCode: Int? = -1
        fragment.biometricAuthenticator.cancel()
        fragment.verifyListener?.onError(errorCode)
    }
}
