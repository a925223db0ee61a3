/*
 * Dialog action that clears stored biometric state first and then sends key code -1 to the verify
 * fragment's onNumberKeyClick.
 */
package account.buspwdverify.action

import android.content.Context
import app.biometrics.BiometricHelper
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

class PwdCancelAction(private val fragment: DigitalPwdVerifyFragment) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        BiometricHelper.clearBiometrics()
        fragment.onNumberKeyClick(-1)
    }
}
