/*
 * Provides the key-value store for biometric cipher data, backed by ArrayListBuilder plain
 * strings, and a lazily built BiometricCipherManager that shares it. read falls back to an empty
 * string for missing keys, which BiometricHelper's emptiness checks rely on.
 */
package app.biometrics

import app.biometric.BiometricCipherManager
import app.biometric.listener.KeyValueStore
import app.init.BaseApplication
import app.logging.Log2
import app.network.config.ArrayListBuilder

object CipherStore {
    // 把密码保存到SP中
    val cipherCallback = object : KeyValueStore {
        override fun write(key: String, value: String) {
            ArrayListBuilder.putPlainString(key, value)
        }

        override fun read(key: String): String {
            return ArrayListBuilder.getPlainString(key, "")
        }
    }

    /**
     * Built on the first read of value from the application context, so BaseApplication must be
     * ready by then. It shares cipherCallback with BiometricHelper.
     */
    val lazyCipher: Lazy<BiometricCipherManager> = lazy {
        BiometricCipherManager(
                BaseApplication.getAppContext(),
                Log2.getLogger(),
                cipherCallback
        )
    }
}
