/*
 * A no-argument callback that only writes a failed-validator message to the info log.
 */
package k.r.b.e.e.accountoverview.validator

import app.logging.Log2

object PwdValidatorFailedAction : () -> Unit {
    override fun invoke() {
        Log2.info("account overview bus pwd validator failed")
    }
}
