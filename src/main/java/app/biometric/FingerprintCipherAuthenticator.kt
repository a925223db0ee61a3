/*
 * Runs fingerprint authentication that unlocks an AES/CBC/PKCS7 cipher whose key is kept in the
 * Android keystore under an alias derived from uuid. The constructor runs initialize(), which
 * checks the device, opens the keystore and creates the key when needed. authenticate() must come
 * after construction: it builds the cipher from that key and the given iv, then starts the
 * fingerprint scan with this object as the framework callback. Every framework event passes to the
 * wrapped callback, except errors that follow cancel(). Failures are reported to the callback with
 * codes 900 to 906 instead of being thrown.
 */
package app.biometric

import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback
import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult
import androidx.core.os.CancellationSignal
import app.fingerprint.FingerprintHelper
import app.biometric.listener.AuthSession
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * 在23 + 上使用 keystore
 */
@TargetApi(Build.VERSION_CODES.M)
internal class FingerprintCipherAuthenticator(private val biometrics: BiometricCipherManager,
                                              private val mode: Int, private val iv: ByteArray?, private val uuid: String,
                                              private val callback: AuthenticationCallback)
    : AuthenticationCallback(), AuthSession {
    private val context: Context = biometrics.context
    private val compatManager: FingerprintManagerCompat = FingerprintManagerCompat.from(context)
    /**
     * Set in initialize() only after all device checks pass; authenticate() reloads keyStore and
     * reads the key through it.
     */
    private lateinit var keyStore: KeyStore
    private lateinit var keyGenerator: KeyGenerator
    /**
     * Each uuid gets its own key, e.g. uuid "42" gives alias "YY_KEYSTORE_ALIAS_PREFIX_42".
     */
    private val keystoreAlias: String = "YY_KEYSTORE_ALIAS_PREFIX_" + uuid
    /**
     * A new signal is made on each authenticate(), and cancel() sets this back to null.
     */
    private var cancellationSignal: CancellationSignal? = null // 取消信号
    /**
     * Set only by cancel() and cleared on the next authenticate(); while true,
     * onAuthenticationError drops errors.
     */
    private var cancelled: Boolean = false

    init {
        // 初始化密钥
        initialize()
    }

    /**
     * Each failed step reports once and returns, so later steps never run. Codes 900 to 903 carry
     * string resources, and 905 or 906 carry the exception text: 905 for the listed exception
     * types, 906 for anything else.
     */
    private fun initialize() {
        // 依次检查系统版本、指纹硬件、锁屏设置和已录入的指纹，不满足则回调错误

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onAuthenticationError(900,
                context.getString(R.string.biometric_error_version_not_supported))
            return
        }
        if (!compatManager.isHardwareDetected) {
            callback.onAuthenticationError(901,
                context.getString(R.string.biometric_error_no_hardware_detected))
            return
        }
        val keyguardManager: KeyguardManager? =
            ContextCompat.getSystemService(context, KeyguardManager::class.java)

        // A key that requires user authentication can only be created once a secure lock screen is
        // set.
        if (!keyguardManager!!.isKeyguardSecure) {
            callback.onAuthenticationError(902,
                context.getString(R.string.biometric_error_lock_screen_not_been_set))
            return
        }
        if (!compatManager.hasEnrolledFingerprints()) {
            callback.onAuthenticationError(903,
                context.getString(R.string.biometric_error_fingerprints_not_enrolled))
            return
        }

        // 获取 KeyStore 失败时不再创建 KeyGenerator
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")

            // The inner try catches failures of the generator lookup, while a KeyStoreException
            // from KeyStore.getInstance reaches the outer catch.
            try {
                keyGenerator =
                    KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            } catch (e: Exception) {
                when (e) {
                    is NoSuchAlgorithmException, is NoSuchProviderException ->
                        callback.onAuthenticationError(905, e.toString())
                    else -> {
                        callback.onAuthenticationError(906, e.toString())
                    }
                }
                return
            }
        } catch (e: KeyStoreException) {
            callback.onAuthenticationError(905, e.toString())
            return
        }
        try {
            //keyStore.load(null) 保证SecurityKey获取以后可用，否则会报错
            keyStore.load(null)
        } catch (e: Exception) {
            when (e) {
                is IllegalArgumentException, is IOException, is NoSuchAlgorithmException,
                is CertificateException ->
                    callback.onAuthenticationError(905, e.toString())
                else -> {
                    callback.onAuthenticationError(906, e.toString())
                }
            }
            return
        }

        try {
            // In encrypt mode an old key is deleted so that a new one is generated below. In
            // decrypt mode an existing key is kept, because the data can only be decrypted with
            // the key that encrypted it. If the alias is absent, or mode is any other value, the
            // code goes on to generate a key.
            if (keyStore.containsAlias(keystoreAlias)) {
                if (mode == Cipher.ENCRYPT_MODE) {
                    keyStore.deleteEntry(keystoreAlias)
                } else if (mode == Cipher.DECRYPT_MODE) {
                    return
                }
            }
        } catch (e: KeyStoreException) {
            callback.onAuthenticationError(905, e.toString())
            return
        }
        //保存到Ketstore
        try {
            val keyProperties: Int = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            // Block mode and padding must match the transformation built in authenticate().
            // Because user authentication is required, the key works only in a cipher that a
            // successful fingerprint scan has authorized.
            val builder: KeyGenParameterSpec.Builder = KeyGenParameterSpec.Builder(keystoreAlias,
                keyProperties).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            // generateKey stores the new key in the keystore under keystoreAlias.
            keyGenerator.init(builder.build())
            keyGenerator.generateKey()
        } catch (e: Exception) {
            when (e) {
                is RuntimeException, is InvalidAlgorithmParameterException ->
                    callback.onAuthenticationError(905, e.toString())
                else -> {
                    callback.onAuthenticationError(906, e.toString())
                }
            }
            return
        }

    }

    /**
     * cancelled is set before the signal is cancelled, so the error the framework reports for the
     * cancellation is dropped. Setting the signal to null makes a second cancel() a no-op.
     */
    override fun cancel() {
        if (cancellationSignal != null) {
            //标记一下，取消
            cancelled = true
            cancellationSignal!!.cancel()
        }

        cancellationSignal = null
    }

    override fun authenticate() {
        //解密前先检查指纹是否有变更
        if (mode == Cipher.DECRYPT_MODE) {
            // A true result stops decrypt mode with error 904 before any keystore or cipher work.
            val result: Boolean =
                FingerprintHelper.verifyFingerprint(context, uuid, biometrics.cipherCallback)
            if (result) {
                //true 表示 不相等，则指纹有改变
                callback.onAuthenticationError(904,
                    context.getString(R.string.biometric_error_enrolled_fingerprints_change))
                return
            }
        }
        cancellationSignal = CancellationSignal()
        //重置一下，每次都认为没有取消.
        cancelled = false
        // The string is "AES/CBC/PKCS7Padding", matching the key spec in initialize().
        val cipher: Cipher = Cipher.getInstance(
            "" + KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        // Becomes false after the first failure, so only one error is reported and the scan is
        // never started.
        var needRelayToCallback = true
        try {
            keyStore.load(null)
        } catch (e: Exception) {
            when (e) {
                is IllegalArgumentException, is IOException, is NoSuchAlgorithmException,
                is CertificateException -> {
                    callback.onAuthenticationError(905, e.toString())
                }
                else -> {
                    callback.onAuthenticationError(906, e.toString())
                }
            }
            needRelayToCallback = false
        }
        //初始化cipher
        if (needRelayToCallback) {
            try {
                // Encrypt mode lets the cipher pick its own IV, which can be read from the
                // authorized cipher after success. Decrypt mode needs the IV that was saved from
                // that encryption.
                val key: SecretKey = keyStore.getKey(keystoreAlias, null) as SecretKey
                if (mode == Cipher.ENCRYPT_MODE) {
                    // 加密
                    cipher.init(mode, key)
                } else {
                    // 解密
                    cipher.init(mode, key, IvParameterSpec(iv))
                }
            } catch (e: Exception) {
                when (e) {
                    is InvalidKeyException, is KeyStoreException, is NoSuchAlgorithmException,
                    is UnrecoverableKeyException, is UnsupportedOperationException,
                    is InvalidAlgorithmParameterException ->
                        callback.onAuthenticationError(905, e.toString())
                    else -> callback.onAuthenticationError(906, e.toString())
                }
                needRelayToCallback = false
            }
        }
        // 所以这里是验证初始化的时候没有失败才能走下去的
        if (needRelayToCallback) {
            // The cipher goes in a CryptoObject so the scan authorizes it. Passing this as the
            // callback routes every event through the overrides below.
            compatManager.authenticate(FingerprintManagerCompat.CryptoObject(cipher), 0,
                cancellationSignal, this, null)
        }
    }

    override fun onAuthenticationFailed() {
        callback.onAuthenticationFailed()
    }

    /**
     * Errors arriving after cancel() are dropped until the next authenticate() clears the flag.
     */
    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
        if (!cancelled) {
            //如果不是手动取消的，则通知失败
            callback.onAuthenticationError(errMsgId, errString)
        }
    }

    /**
     * The result's CryptoObject holds the authorized cipher, ready to encrypt or decrypt.
     */
    override fun onAuthenticationSucceeded(result: AuthenticationResult) {
        callback.onAuthenticationSucceeded(result)
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
        callback.onAuthenticationHelp(helpMsgId, helpString)
    }
}
