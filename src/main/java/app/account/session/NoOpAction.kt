package app.account.session

/**
 * Used where a callback is required but no behaviour is wanted.
 */
object NoOpAction : Function0<Unit> {

    override fun invoke() {
        // intentionally does nothing
    }
}
