/*
 * Names two biometric kinds, fingerprint and face, as plain constants.
 */
package app.biometric.type

/**
 * 生物识别的类型
 */
enum class BiometricType {
    BIOMETRIC_TYPE_FINGERPRINT, BIOMETRIC_TYPE_FACEID
}
