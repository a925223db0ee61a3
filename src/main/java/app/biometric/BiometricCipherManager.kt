/*
 * Builds an authentication session for each biometric type and, for fingerprint, ties a cipher's
 * IV to a caller-given uuid in the key-value store. createCipher picks the session. On the
 * fingerprint path it reads the stored IV for decryption and wraps the caller's callback. A
 * successful encryption then writes the IV and a snapshot of enrolled fingerprints back under keys
 * built from the uuid. An encrypt success for a uuid must therefore come before a decrypt for that
 * uuid.
 */
package app.biometric

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.util.Base64
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.fingerprint.FingerprintHelper.EnrolledListType
import app.fingerprint.JsonConfig
import app.biometric.listener.AuthSession
import app.biometric.listener.KeyValueStore
import app.biometric.type.BiometricType
import app.logging.Logger2
import javax.crypto.Cipher

class BiometricCipherManager constructor(
    context: Context,
    logger: Logger2?,
    val cipherCallback: KeyValueStore
) {

    /**
     * Keeps the application context rather than the one passed in, so a passed Activity is not
     * held by this object.
     */
    val context: Context = context.applicationContext

    init {
        // A null logger leaves BiometricProviders.registry unchanged; otherwise this instance
        // replaces it for all code that reads that shared field.
        if (logger != null) {
            BiometricProviders.registry = logger
        }
    }

    /**
     * 创建指纹密码
     *
     */
    fun createCipher(
        type: BiometricType,
        cipherMode: Int,
        uuid: String,
        callback: FingerprintManagerCompat.AuthenticationCallback
    ): AuthSession {
        return when (type) {
            // Face ID gets a session whose authenticate and cancel do nothing, and the caller's
            // callback is not handed on, so it is never invoked.
            BiometricType.BIOMETRIC_TYPE_FACEID -> {
                EmptyCipherSession()
            }

            BiometricType.BIOMETRIC_TYPE_FINGERPRINT -> {
                // Stays null in encrypt mode; in decrypt mode it is the Base64-decoded value saved
                // under the same uuid key by an earlier encrypt success.
                var iv: ByteArray? = null
                val biometricCacheKey = "YY_BIO_AES_IV_PREFIX_$uuid"
                if (cipherMode == Cipher.DECRYPT_MODE) {
                    val cacheValue = cipherCallback.read(biometricCacheKey)
                    iv = Base64.decode(cacheValue, Base64.NO_WRAP)
                }
                // Each callback is logged through the registry and then forwarded unchanged to the
                // caller's callback.
                val delegateCallback = object : FingerprintManagerCompat.AuthenticationCallback() {
                    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                        BiometricProviders.registry.info("onAuthenticationError errMsgId = $errMsgId, errString = $errString")
                        callback.onAuthenticationError(errMsgId, errString)
                    }

                    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
                        BiometricProviders.registry.info("onAuthenticationHelp helpCode = $helpMsgId, helpString = $helpString")
                        callback.onAuthenticationHelp(helpMsgId, helpString)
                    }

                    override fun onAuthenticationFailed() {
                        BiometricProviders.registry.info("onAuthenticationFailed")
                        callback.onAuthenticationFailed()
                    }

                    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
                        BiometricProviders.registry.verbose("onAuthenticationSucceeded result = $result")
                        // Only encryption stores state; a decrypt success is just forwarded.
                        if (cipherMode == Cipher.ENCRYPT_MODE) {
                            cipherCallback.write(
                                "YY_BIO_FINGERPRINT_HAS_CHANGED$uuid",
                                ""
                            )
                            // Snapshot the enrolled fingerprints so later changes can be detected
                            var enrolledFingerprints: List<*>? = null
                            // Reflection reaches getEnrolledFingerprints on the system service;
                            // any exception is logged and leaves the snapshot null, so nothing is
                            // written for it.
                            try {
                                val manager: FingerprintManager =
                                    context.getSystemService(FingerprintManager::class.java)
                                val method = Class.forName("android.hardware.fingerprint.FingerprintManager")
                                    .getDeclaredMethod("getEnrolledFingerprints")
                                method.isAccessible = true
                                val enrolled = method.invoke(manager)
                                if (enrolled == null) {
                                    BiometricProviders.registry.info("enrolled fingerprints data is null")
                                } else {
                                    // The returned list is serialized to JSON and parsed back with
                                    // the list type from EnrolledListType before being stored
                                    // below.
                                    val json = JsonConfig.gson.toJson(enrolled)
                                    BiometricProviders.registry.debug("fingerprint info: $json")
                                    val listType = EnrolledListType().type
                                    enrolledFingerprints = JsonConfig.gson.fromJson(json, listType)
                                }
                            } catch (e: Exception) {
                                BiometricProviders.registry.error(e)
                            }
                            if (enrolledFingerprints != null) {
                                cipherCallback.write(
                                    "YY_BIO_FINGERPRINT_PREFIX_$uuid",
                                    JsonConfig.gson.toJson(enrolledFingerprints)
                                )
                            }
                            // The IV comes from the cipher used for this encryption and is saved
                            // as Base64 with NO_WRAP, matching the decode in decrypt mode; without
                            // a cryptoObject or cipher no IV is written.
                            result.cryptoObject?.cipher?.let { cipher ->
                                val encoded =
                                    Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
                                cipherCallback.write(biometricCacheKey, encoded)
                            }
                        }
                        // The caller hears of success only after the writes above have been
                        // issued.
                        callback.onAuthenticationSucceeded(result)
                    }
                }
                FingerprintCipherAuthenticator(
                    this,
                    cipherMode,
                    iv,
                    uuid,
                    delegateCallback
                )
            }
        }
    }
}
