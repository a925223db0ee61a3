/*
 * Zero-argument callback that does nothing, used where some action must be supplied.
 */
package app.mine.account

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
