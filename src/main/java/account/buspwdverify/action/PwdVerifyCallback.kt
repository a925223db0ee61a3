/*
 * Declares the verification listener: onError takes a nullable error code, and onDismiss takes no
 * arguments.
 */
package account.buspwdverify.action

// 密码：验证回调
interface PwdVerifyCallback {

    fun onError(errorCode: Int?)
    fun onDismiss()

}
