/*
 * Checks and resets one user's fingerprint unlock state. Every storage key ends with the current
 * user id from AccountSessionManager, so each user's state is kept apart. isBiometricsEnabled
 * needs API M or later, the open flag, a stored pwd entry, a stored IV and a PasscodeManager
 * biometric status of 1. clearBiometrics blanks those entries, and canAuthenticate checks device
 * prerequisites, reporting codes 902 and 903 to an optional listener.
 */
package app.biometrics

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.account.session.AccountSessionManager
import app.account.session.PasscodeManager
import app.biometric.R
import app.fingerprint.FingerprintHelper
import app.biometric.listener.AuthErrorListener
import app.network.config.ArrayListBuilder
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

/**
 * 指纹认证Util类，cipher存储到sp中
 */
object BiometricHelper {

    /**
     * Gates every method below: before API M they return false or do nothing.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M//FingerprintManager

    fun getUserUuid() = AccountSessionManager.get().userId().toString()

    /**
     * 指纹是否开启
     */
    fun isBiometricsEnabled(): Boolean {
        // The conditions short-circuit, so later reads are skipped once one fails. The IV read
        // returns an empty string when the key is absent, so after clearBiometrics this check
        // fails.
        if (isSupported()
                && ArrayListBuilder.getBoolean("account_biometrics_open_status${getUserUuid()}", false)
                && TextUtils.isEmpty(ArrayListBuilder.getString("account_biometrics_pwd${getUserUuid()}", null)).not()
                && CipherStore.cipherCallback.read("YY_BIO_AES_IV_PREFIX_${getUserUuid()}").isNotEmpty()
                && PasscodeManager.getInstance().getBiometricStatus() == 1) {
            return true
        }
        return false
    }


    /**
     * Entries are overwritten with empty strings rather than removed, which the empty checks in
     * isBiometricsEnabled treat as not set. On unsupported devices nothing is cleared.
     */
    fun clearBiometrics() {
        if (isSupported()) {
            val user = getUserUuid()
            CipherStore.cipherCallback.write("YY_KEYSTORE_ALIAS_PREFIX_$user", "")
            CipherStore.cipherCallback.write("YY_BIO_AES_IV_PREFIX_$user", "")
            CipherStore.cipherCallback.write("YY_BIO_FINGERPRINT_PREFIX_$user", "")
            CipherStore.cipherCallback.write("YY_BIO_FINGERPRINT_HAS_CHANGED$user", "")
            ArrayListBuilder.putString("account_biometrics_pwd${getUserUuid()}", "")
            ArrayListBuilder.putBoolean("account_biometrics_open_status${getUserUuid()}", false)
        }
    }

    fun isFingerprintBound(context: Context): Boolean {
        // Delegates to FingerprintHelper, passing the current user id and the shared CipherStore
        // store.
        return if (!isSupported()) false else FingerprintHelper.verifyFingerprint(context, getUserUuid(), CipherStore.cipherCallback)
    }

    /**
     * The lock screen is checked before enrollment, so a device with neither reports only 902.
     * Both failure paths return false after notifying the listener, if one is given.
     */
    fun canAuthenticate(context: Context, listener: AuthErrorListener?): Boolean {
        if (!isSupported()) {
            return false
        }
        var hasEnrolled = false
        //检测锁屏
        val keyguardManager = ContextCompat.getSystemService(context, KeyguardManager::class.java)!!
        if (!keyguardManager.isKeyguardSecure) {
            listener?.onError(902, context.getString(R.string.biometric_error_lock_screen_not_been_set))
            return false
        }
        //检测是否绑定指纹
        val fingerprintManager = FingerprintManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                fingerprintManager != null &&
                fingerprintManager.hasEnrolledFingerprints()) {
            hasEnrolled = true
        } else {
            listener?.onError(903, context.getString(R.string.biometric_error_fingerprints_not_enrolled))
            return false
        }
        return hasEnrolled
    }
}
