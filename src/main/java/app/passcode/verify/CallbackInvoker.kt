/*
 * Wraps a no-argument callback as a function object that simply runs it.
 */
package app.passcode.verify

class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
