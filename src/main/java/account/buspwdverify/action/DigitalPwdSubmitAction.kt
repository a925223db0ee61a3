/*
 * Runs after the digit password has been accepted and decides what comes next: open the biometrics
 * page, prompt the user to reopen biometrics, or call onNumberKeyClick(-1). The choice depends on
 * whether the device can authenticate, the stored biometric status, the useBiometrics flag and
 * fragment.biometricsAvailable.
 */
package account.buspwdverify.action

import account.R
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.account.session.CommonDialogs
import app.account.session.PasscodeManager
import app.biometrics.BiometricHelper
import app.resources.R as ResourcesR
import app.ui.dialog.DialogHelper
import cn.belnorex.ui.core.password.GridPaddingPwdEditText
import com.soltalio.yflink.module.account.controller.buspwdverify.DigitalPwdVerifyFragment

internal class DigitalPwdSubmitAction(
    private val dialog: DialogHelper,
    private val fragment: DigitalPwdVerifyFragment,
    private val useBiometrics: Boolean,
) : () -> Unit {
    override fun invoke() {
        // The loading dialog is closed before any branch runs, so every outcome starts with it
        // gone.
        dialog.dialog.dismiss()

        // The password is read from the input field here and passed to either the biometrics page
        // or the prompt's two actions.
        val password = fragment.requireView().findViewById<GridPaddingPwdEditText>(R.id.et_bus_pwd).password

        val context = fragment.context!!
        if (BiometricHelper.canAuthenticate(context, null)) {
            val status = PasscodeManager.getInstance().getBiometricStatus()
            // Status 2 asks the user to open biometrics again
            if (status != 2) {
                // The biometrics page opens only when useBiometrics and biometricsAvailable are
                // both true. For example, useBiometrics true with biometricsAvailable false falls
                // back to onNumberKeyClick(-1).
                if (useBiometrics) {
                    if (fragment.biometricsAvailable) {
                        fragment.openBiometricsPage(password)
                    } else {
                        fragment.onNumberKeyClick(-1)
                    }
                } else {
                    fragment.onNumberKeyClick(-1)
                }
            } else {
                val builder = PwdConfirmAction(fragment, password)
                val action = PwdCancelAction(fragment)

                val tips = context.getString(ResourcesR.string.resources_text_re_open_biometrics)
                val left = context.getString(ResourcesR.string.resources_text_skip_open_biometrics)
                val right = context.getString(ResourcesR.string.resources_text_open_biometrics)
                // PwdCancelAction is passed right after the left (skip) text, and PwdConfirmAction
                // right after the right (open) text.
                val tipsDialog = CommonDialogs.buildTipsDialog(context, tips, null, left, action, right, builder)
                tipsDialog.findView<TextView>(ResourcesR.id.rtv_left).setTextColor(ContextCompat.getColor(context, ResourcesR.color.resources_color_33))
                // Back presses and outside touches do not close the prompt.
                tipsDialog.dialog.setCancelable(false)
                tipsDialog.show()
            }
        } else {
            fragment.onNumberKeyClick(-1)
        }
    }
}
