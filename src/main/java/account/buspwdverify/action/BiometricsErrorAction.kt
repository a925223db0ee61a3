/*
 * Handles a failed biometric verification request by closing the loading dialog, cancelling the
 * authenticator and showing the fragment's error dialog on every path.
 */
package account.buspwdverify.action

import app.biometrics.BiometricHelper
import app.network.response.ApiException
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.BiometricsPwdVerifyFragment

internal class BiometricsErrorAction(
    private val dialog: DialogHelper,
    private val fragment: BiometricsPwdVerifyFragment,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        dialog.dialog.dismiss()

        fragment.biometricAuthenticator.cancel()

        if (e is ApiException) {
            val code = e.code
            // Only code 200008 from an ApiException also clears the stored biometric data before
            // the same error dialog is shown; any other code or exception type shows just the
            // dialog.
            if (code == 200008) {
                BiometricHelper.clearBiometrics()
                fragment.errorDialog.show()
            } else {
                fragment.errorDialog.show()
            }
        } else {
            fragment.errorDialog.show()
        }
    }
}
