/*
 * Runs a fingerprint check that unlocks a stored secret for the current user and, on success,
 * hands the decrypted value to the view model and shows a loading dialog. Each time the page
 * resumes, the authenticator starts listening, and each pause cancels it, so the sensor is only
 * active while the page is visible. AuthCallback receives the sensor result, decrypts the hex
 * value saved under the user's key, and either shows the loading dialog or falls back to the error
 * dialog. The error dialog's OK and the "use password" button both call verifyListener.onDismiss,
 * while the close button reports a null result.
 */
package com.soltalio.yflink.module.account.controller.buspwdverify

import account.buspwdverify.action.BiometricsVerifyStartAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.R
import app.account.buspassword.actions.VerifyPwdDialogFragment
import app.account.login.BusinessLoginViewModel
import app.account.session.CommonDialogs
import app.biometric.listener.AuthSession
import app.biometric.type.BiometricType
import app.biometrics.BiometricHelper
import app.biometrics.CipherStore
import app.hex.Hex
import app.network.config.ArrayListBuilder
import app.ui.dialog.DialogHelper
import io.reactivex.disposables.CompositeDisposable
import javax.crypto.Cipher

/**
 * The fingerprint page of the security-password dialog: a recognised fingerprint decrypts the stored
 * fingerprint password, which then logs in as password type 3. "Use password" switches to the digit page.
 */
class BiometricsPwdVerifyFragment : Fragment() {

    /**
     * Every call goes through ?., so while this is null, results and dismissals are dropped
     * without error.
     */
    var verifyListener: VerifyPwdDialogFragment? = null

    /**
     * ViewModelProvider(this) scopes the model to this fragment, so the digit page gets its own
     * separate instance.
     */
    val viewModel: BusinessLoginViewModel by lazy { ViewModelProvider(this).get(BusinessLoginViewModel::class.java) }

    /**
     * Cleared in onDestroy; clear() disposes what was added but leaves the container usable.
     */
    val destroyDisposables = CompositeDisposable()

    /**
     * Built on first use (onResume or a button tap) and reused afterwards, so authenticate and
     * cancel always act on the same session.
     */
    val biometricAuthenticator: AuthSession by lazy {
        // Decrypt mode with the current user's id: the cipher returned on success can only reverse
        // what was stored for that user.
        CipherStore.lazyCipher.value.createCipher(
            BiometricType.BIOMETRIC_TYPE_FINGERPRINT,
            Cipher.DECRYPT_MODE,
            BiometricHelper.getUserUuid(),
            AuthCallback()
        )
    }

    /** Shown when the fingerprint login fails; OK switches to the digit page. */
    val errorDialog: DialogHelper by lazy {
        // Built once and reused by both the decryption failure path and the error path of
        // AuthCallback.
        CommonDialogs.buildTipsDialog(requireContext(), null, getString(R.string.account_dialog_biometrics_login_failed),
            onConfirmCallback = { _, _ -> verifyListener?.onDismiss() })
    }

    private val loadingDialog: DialogHelper by lazy {
        CommonDialogs.showLoadingDialogWithTips(requireContext(), action = BiometricsVerifyStartAction(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.account_fragment_biometrics_pwd_verify, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button cancels the sensor before handing off, so no authentication callback arrives
        // after the page is left.
        view.findViewById<View>(R.id.tv_use_password).setOnClickListener {
            biometricAuthenticator.cancel()
            verifyListener?.onDismiss()
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            biometricAuthenticator.cancel()
            verifyListener?.onResult(null)
        }
    }

    /**
     * Restarted on every resume, because onPause cancels the session each time.
     */
    override fun onResume() {
        super.onResume()
        biometricAuthenticator.authenticate()
    }

    override fun onPause() {
        super.onPause()
        biometricAuthenticator.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyDisposables.clear()
    }

    private inner class AuthCallback : FingerprintManagerCompat.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
            // Null when the result or its crypto object is missing; that case then falls through
            // to the error dialog.
            val cipher = result?.cryptoObject?.cipher
            // The key joins a fixed prefix with the user id, so each user's saved value is kept
            // apart.
            val stored = ArrayListBuilder.getString("account_biometrics_pwd${BiometricHelper.getUserUuid()}", null)
            val password = try {
                // The stored text is hex; it is decoded to bytes, then decrypted, and any
                // exception (bad hex, wrong key, bad padding) turns into null.
                if (cipher == null || stored.isNullOrEmpty()) null else String(cipher.doFinal(Hex.hexToBytes(stored)))
            } catch (e: Exception) {
                null
            }
            // Null or empty covers a missing cipher, a missing stored value, a decryption failure
            // and an empty plaintext alike.
            if (password.isNullOrEmpty()) {
                errorDialog.show()
                return
            }
            // Set before the loading dialog is shown, so the dialog's action runs after the value
            // is in place.
            viewModel.loginType = password
            loadingDialog.show()
        }

        /**
         * A finger that does not match only changes the tip text; the session keeps listening for
         * another try.
         */
        override fun onAuthenticationFailed() {
            view?.findViewById<TextView>(R.id.tv_biometrics_tip)?.setText(R.string.resources_text_touch_id_not_recognized)
        }

        override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
            // Errors that arrive after onPause, such as the cancellation caused by cancel(), do
            // not pop up a dialog.
            if (isResumed) {
                errorDialog.show()
            }
        }
    }
}
