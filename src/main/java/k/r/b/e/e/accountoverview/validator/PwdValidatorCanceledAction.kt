/*
 * A no-argument callback that only writes a canceled-validator message to the verbose log.
 */
package k.r.b.e.e.accountoverview.validator

import app.logging.Log2

object PwdValidatorCanceledAction : () -> Unit {
    override fun invoke() {
        Log2.verbose("account overview bus pwd validator canceled")
    }
}
