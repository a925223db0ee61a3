/*
 * A shared callback that does nothing; OpenBiometricsActivityAction uses it as the cancel
 * callback.
 */
package app.account.buspassword.actions

object NoOpUnitAction : () -> Unit {
    override fun invoke() {
    }
}
