/*
 * Declares a callback that receives a nullable integer result code through onResult.
 */
package account.buspwdverify.action

interface ErrorCodeCallback {

    fun onResult(code: Int?)

}
