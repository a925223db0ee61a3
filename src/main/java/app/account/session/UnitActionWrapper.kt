/*
 * Wraps a no-argument action; invoking the wrapper simply runs it.
 */
package app.account.session

class UnitActionWrapper(val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
