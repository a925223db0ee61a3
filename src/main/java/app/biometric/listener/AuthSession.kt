package app.biometric.listener

/**
 * 生物识别的 Auth Session
 */
interface AuthSession {

    /** 取消生物识别 */
    fun cancel()

    /** 执行生物识别 */
    fun authenticate()
}
