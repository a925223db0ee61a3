/*
 * Dialog action that dismisses its dialog, clears biometric state, and then opens the fragment's
 * biometrics page with the password given at construction.
 */
package account.buspwdverify.action

import android.content.Context
import app.biometrics.BiometricHelper
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

class PwdConfirmAction(
    private val fragment: DigitalPwdVerifyFragment,
    private val password: String
) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        dialog.dialog.dismiss()
        BiometricHelper.clearBiometrics()
        fragment.openBiometricsPage(password)
    }
}
