/*
 * Wraps a no-argument action; invoking the wrapper simply runs it.
 */
package app.account.session

class CancelActionWrapper(val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
