/*
 * Callback interface that receives a biometric error code and its message.
 */
package app.biometric.listener

/** 生物识别错误的回调 */
interface AuthErrorListener {

    fun onError(errMsgId: Int, errString: CharSequence)
}
