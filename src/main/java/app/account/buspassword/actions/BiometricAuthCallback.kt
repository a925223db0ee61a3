/*
 * Maps biometric authentication errors from the security password screen to dialogs: code 902
 * shows the phone-password-not-set dialog, 903 shows the touch-ID-not-set dialog, and any other
 * code is ignored.
 */
package app.account.buspassword.actions

import app.biometric.listener.AuthErrorListener
import app.account.session.CommonDialogs
import com.soltalio.yflink.module.account.controller.buspassword.SecurityPasswordManageActivity

class BiometricAuthCallback(private val activity: SecurityPasswordManageActivity) : AuthErrorListener {
    override fun onError(errorCode: Int, errString: CharSequence) {
        when (errorCode) {
            902 -> CommonDialogs.showPhonePwdNotSetDialog(activity, null).show()
            903 -> CommonDialogs.showTouchIdNotSetDialog(activity, null).show()
            else -> {
            }
        }
    }
}
