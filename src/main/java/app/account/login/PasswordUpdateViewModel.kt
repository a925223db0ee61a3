/*
 * Sends the old, new and confirm password fields to BusPasswordService.updateBiometricsPassword. A
 * response goes through onPasswordUpdated to the success block, and an error goes through
 * onUpdateError to the error block. onUpdateFailed differs from the other handlers because it
 * calls BiometricHelper.clearBiometrics before forwarding the error. All three fields start empty
 * and are read only when updatePassword is called.
 */
package app.account.login

import account.passcode.service.BusPasswordService
import androidx.lifecycle.ViewModel
import app.biometrics.BiometricHelper
import com.soltalio.yflink.network.model.account.BiometricsPasswordResponse
import com.soltalio.yflink.network.model.account.BusinessCheckData
import io.reactivex.disposables.Disposable

class PasswordUpdateViewModel : ViewModel() {

    var oldPassword: String = ""

    var newPassword: String = ""

    var confirmPassword: String = ""

    fun updatePassword(
        successBlock: () -> Unit,
        errorBlock: (Throwable) -> Unit
    ): Disposable {
        // The fields are read at subscription time, so they must be set before this call.
        return BusPasswordService.updateBiometricsPassword(
            oldPassword, newPassword, confirmPassword
        ).subscribe(
            { this.onPasswordUpdated(it, successBlock) },
            { this.onUpdateError(it, errorBlock) }
        )
    }

    private fun onUpdateCheckPassed(data: BusinessCheckData, onSuccess: () -> Unit) {
        onSuccess()
    }

    private fun onPasswordUpdated(data: BiometricsPasswordResponse, onSuccess: () -> Unit) {
        onSuccess()
    }

    private fun onUpdateFailed(throwable: Throwable, onError: (Throwable) -> Unit) {
        // Runs before the error block, so the callback sees the state left by clearBiometrics.
        BiometricHelper.clearBiometrics()
        onError(throwable)
    }

    private fun onUpdateError(it: Throwable, onError: (Throwable) -> Unit) {
        onError.invoke(it)
    }
}
