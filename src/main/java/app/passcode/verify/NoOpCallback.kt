/*
 * A callback that does nothing, passed as onFailed by the verify dialog and set-passcode result
 * paths.
 */
package app.passcode.verify

object NoOpCallback : () -> Unit {
    override fun invoke() { /* intentionally empty */ }
}
