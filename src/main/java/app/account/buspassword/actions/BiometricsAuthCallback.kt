/*
 * Handles fingerprint scan outcomes for BiometricsOpenActivity and turns each into either an
 * on-screen state or a finished activity result. Errors stop authentication first, then branch by
 * code: cancellation and lockout end with result 0, codes 902 and 903 end with result 1 through a
 * dialog action, and any other code only shows the failure tip. A failed scan vibrates and shows
 * retry text while the scan goes on. A successful scan encrypts a fresh random value with the
 * cipher from the crypto object and returns both forms with RESULT_OK.
 */
package app.account.buspassword.actions

import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import android.hardware.fingerprint.FingerprintManager
import app.logging.Log2
import app.crypto.CryptoUtils
import app.hex.Hex
import app.account.R.string as CommonStrings
import app.resources.drawable2.StringResources
import app.resources.drawable2.ViewIds
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.account.session.CommonDialogs
import com.soltalio.yflink.module.account.controller.buspassword.BiometricsOpenActivity
import android.content.Intent
import android.app.Activity
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

class BiometricsAuthCallback(private val activity: BiometricsOpenActivity) : FingerprintManagerCompat.AuthenticationCallback() {
    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {}

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
        // Stopping comes before the branch, so every error, including those that only show the
        // tip, ends the current scan.
        activity.stopAuthentication()
        when (errMsgId) {
            // Result 0 is the same code the lockout dialog gives on dismissal through
            // BiometricsCancelAction.
            FingerprintManager.FINGERPRINT_ERROR_CANCELED -> activity.finishWithResult(0)

            FingerprintManager.FINGERPRINT_ERROR_LOCKOUT,
            FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT -> {
                // Lockout marks verification failed and hides the prompt content so only the
                // dialog shows; dismissing the dialog in any way finishes with result 0.
                activity.verifyFailed = true
                activity.findViewById<LinearLayout>(ViewIds.ll_bus_pwd_verify_content).visibility = View.INVISIBLE
                val dismissAction = BiometricsCancelAction(activity)
                val promptDialog = CommonDialogs.createMessageDialog(
                    activity, activity.getString(CommonStrings.resources_text_biometrics_locked), null
                )
                promptDialog.addOnDismissListener { dismissAction(activity, promptDialog) }
                promptDialog.show()
            }

            // 902 and 903 are matched as raw numbers, not framework constants; both hide the
            // prompt and open a dialog whose action finishes with result 1.
            902 -> {
                activity.verifyFailed = true
                activity.findViewById<LinearLayout>(ViewIds.ll_bus_pwd_verify_content).visibility = View.INVISIBLE
                val promptDialog = CommonDialogs.showPhonePwdNotSetDialog(activity, BiometricsFallbackAction(activity))
                promptDialog.show()
            }

            903 -> {
                activity.verifyFailed = true
                activity.findViewById<LinearLayout>(ViewIds.ll_bus_pwd_verify_content).visibility = View.INVISIBLE
                val promptDialog = CommonDialogs.showTouchIdNotSetDialog(activity, BiometricsUsePasswordAction(activity))
                promptDialog.show()
            }

            else -> activity.showFailedTip()
        }
    }

    override fun onAuthenticationFailed() {
        // vibrator is force-unwrapped, so it must be set before a failed scan arrives; cancelling
        // first means repeated failures each give one fresh 100 ms pulse.
        val systemService = activity.vibrator!!
        if (systemService.hasVibrator()) {
            systemService.cancel()
            systemService.vibrate(100)
        }

        // The content is made visible again in case an earlier branch hid it.
        activity.findViewById<LinearLayout>(ViewIds.ll_bus_pwd_verify_content).visibility = View.VISIBLE
        activity.findViewById<TextView>(ViewIds.tv_biometrics_tip).setText(StringResources.resources_text_touch_id_not_recognized)
        activity.findViewById<TextView>(ViewIds.tv_biometrics_sub_tip).setText(StringResources.resources_text_biometrics_try_again)
        activity.findViewById<TextView>(ViewIds.tv_biometrics_sub_tip).visibility = View.VISIBLE
    }

    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
        val encryptCipher = result?.cryptoObject?.cipher
        if (encryptCipher == null) {
            Log2.info("biometrics encrypt cipher is null")
            activity.showFailedTip()
            return
        }

        // 32 random bytes become a 64-character hex string, and the cipher encrypts that string's
        // bytes, not the raw 32 bytes.
        val sessionId = CryptoUtils.randomBytes(32)
        val sessionIdHex = Hex.bytesToHex(sessionId)
        try {
            val encrypted = encryptCipher.doFinal(sessionIdHex.toByteArray())
            if (encrypted != null) {
                val intent = Intent()
                // The result carries the plain hex value and the hex-encoded ciphertext side by
                // side.
                intent.putExtra("RANDOM_BIOMETRICS_PWD", sessionIdHex)
                intent.putExtra("RANDOM_BIOMETRICS_PWD_ENCRYPT", Hex.bytesToHex(encrypted))
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else {
                Log2.info("biometrics encrypt encrypted is null")
                activity.showFailedTip()
            }
        } catch (e: BadPaddingException) {
            Log2.info("biometrics encrypt throw encryption BadPaddingException, error = %s", e)
            activity.showFailedTip()
        } catch (e: IllegalBlockSizeException) {
            Log2.info("biometrics encrypt throw encryption IllegalBlockSizeException, error = %s", e)
            activity.showFailedTip()
        }
    }
}
