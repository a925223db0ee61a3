/*
 * A no-argument callback that only writes a locked-validator message to the verbose log.
 */
package k.r.b.e.e.accountoverview.validator

import app.logging.Log2

object PwdValidatorLockedAction : () -> Unit {
    override fun invoke() {
        Log2.verbose("account overview bus pwd validator locked")
    }
}
