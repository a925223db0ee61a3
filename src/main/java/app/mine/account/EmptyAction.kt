package app.mine.account

/**
 * Class: EmptyAction
 * Description: Empty action implementation
 */
object EmptyAction : () -> Unit {
    /**
     * Shared no-op for callers that must supply a () -> Unit.
     */
    override fun invoke() {
        // No action needed
    }
}
