package app.route.hooks

/** No-op implementation of a zero-argument callback. */
internal object UnitAction : () -> Unit {
    /**
     * Does nothing and returns Unit; fits anywhere a () -> Unit is expected.
     */
    override fun invoke() {
    }
}
