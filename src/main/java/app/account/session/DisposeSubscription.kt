/*
 * Disposes the shared activeSubscription when invoked; nothing happens if null.
 */
package app.account.session

object DisposeSubscription : () -> Unit {
    override fun invoke() {
        activeSubscription?.dispose()
    }
}
