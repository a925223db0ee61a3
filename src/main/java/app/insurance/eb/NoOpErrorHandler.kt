/*
 * Error callback that ignores every Throwable passed to it.
 */
package app.insurance.eb

object NoOpErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // ignore error
    }
}
