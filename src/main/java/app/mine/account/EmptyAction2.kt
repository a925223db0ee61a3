package app.mine.account

/**
 * A shared no-argument callback that does nothing when it is invoked.
 */
object EmptyAction2 : () -> Unit {
    override fun invoke() {}
}
