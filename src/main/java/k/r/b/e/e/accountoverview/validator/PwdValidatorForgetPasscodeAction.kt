/*
 * A no-argument callback that only writes a forgot-passcode message to the verbose log.
 */
package k.r.b.e.e.accountoverview.validator

import app.logging.Log2

object PwdValidatorForgetPasscodeAction : () -> Unit {
    override fun invoke() {
        Log2.verbose("account overview verify personal passcode, forget passcode")
    }
}
