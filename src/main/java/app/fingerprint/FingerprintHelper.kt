/*
 * Detects whether the enrolled fingerprints changed since a snapshot was stored for a given id.
 * The live list is read by reflection and compared by size with a stored JSON list. When the sizes
 * match, the keystore key for that id is used to start encryption, and a permanently invalidated
 * key also counts as a change. A detected change is saved as a flag, so later checks keep
 * returning true.
 */
package app.fingerprint

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.text.TextUtils
import app.biometric.BiometricProviders
import app.biometric.listener.KeyValueStore
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey

internal object FingerprintHelper {

    /**
     * Returns true when the enrolled fingerprints differ from the stored ones
     * or have already been flagged as changed.
     */
    @Suppress("UNCHECKED_CAST")
    fun verifyFingerprint(context: Context, uuid: String, cipherCallback: KeyValueStore): Boolean {
        // This is null when reflection or serialization fails; that case, like an empty stored
        // string, leaves the result as changed.
        val fingerprintList = enrolledFingerprints(context)
        val fingerprintStr: String = cipherCallback.read("YY_BIO_FINGERPRINT_PREFIX_" + uuid)
        // Starts as true, so every path that cannot prove equality reports a change, including a
        // parse error.
        var fingerprintIsChange = true
        if (fingerprintList != null && !TextUtils.isEmpty(fingerprintStr)) {
            try {
                val fingerprintInfo: List<*> =
                    JsonConfig.gson.fromJson(fingerprintStr, FingerprintInfoType().type)
                // Only the counts are compared: stored 2 and latest 3 logs a warning and keeps the
                // result true.
                if (fingerprintInfo.size != fingerprintList.size) {
                    BiometricProviders.registry.warn("fingerprint change, before: ${fingerprintInfo.size}, latest: ${fingerprintList.size}")
                } else {
                    var valid = true
                    try {
                        val keyName = "YY_KEYSTORE_ALIAS_PREFIX_" + uuid
                        val keyStore = KeyStore.getInstance("AndroidKeyStore")
                        keyStore.load(null)
                        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                        // A missing key makes this cast throw, which lands in the generic branch
                        // and leaves valid as true.
                        val key: SecretKey = keyStore.getKey(keyName, null) as SecretKey
                        cipher.init(Cipher.ENCRYPT_MODE, key)
                    } catch (t: Exception) {
                        when (t) {
                            is KeyPermanentlyInvalidatedException -> {
                                valid = false
                                BiometricProviders.registry.error("fingerprint change,$t")
                            }
                            else -> {
                                BiometricProviders.registry.warn("fingerprint check change failed,error = $t")
                            }
                        }
                    }
                    // Reached only with equal counts; the result is a change only if the key was
                    // permanently invalidated.
                    fingerprintIsChange = !valid
                }
            } catch (t: JsonParseException) {
                BiometricProviders.registry.warn("fingerprint info parse exception")
            }
        } else {
            BiometricProviders.registry.warn("local fingerprint info is null")
        }

        if (fingerprintIsChange) {
            // Once written, this flag stays set, so a later call returns true even when the list
            // is unchanged.
            cipherCallback.write("YY_BIO_FINGERPRINT_HAS_CHANGED" + uuid, "1")
        }
        if (fingerprintIsChange || cipherCallback.read("YY_BIO_FINGERPRINT_HAS_CHANGED" + uuid) == "1") {
            return true
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    fun enrolledFingerprints(context: Context): List<*>? {
        try {
            val fingerprintManager: FingerprintManager = (context.getSystemService(FingerprintManager::class.java))
            // The method is looked up and made accessible by reflection, then invoked on the
            // system service.
            val getEnrolledFingerprints =
                Class.forName("android.hardware.fingerprint.FingerprintManager")
                    .getDeclaredMethod("getEnrolledFingerprints")
            getEnrolledFingerprints.isAccessible = true
            val enrolled = getEnrolledFingerprints.invoke(fingerprintManager)
            if (enrolled == null) {
                BiometricProviders.registry.warn("enrolled fingerprints data is null")
            } else {
                // Round-trips through JSON so callers get a generic list in the same shape as the
                // stored snapshot.
                val dataJson = JsonConfig.gson.toJson(enrolled)
                BiometricProviders.registry.info("fingerprint info: $dataJson")
                return JsonConfig.gson.fromJson<List<*>>(dataJson, EnrolledListType().type)
            }
        } catch (t: Exception) {
            BiometricProviders.registry.error(t)
        }
        return null
    }

    class EnrolledListType : TypeToken<List<*>>()
}
