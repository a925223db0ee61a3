/*
 * Adapts a value-returning action to a Unit function, discarding the result.
 */
package app.account.session

class ObjectActionWrapper(val action: () -> Any?) : () -> Unit {
    override fun invoke() {
        action()
    }
}
