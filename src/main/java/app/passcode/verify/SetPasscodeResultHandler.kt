/*
 * Runs when the set-passcode page returns a result and ignores the Intent, then continues the
 * verification: with the timeout passed it shows the passcode dialog, otherwise it checks the
 * session through checkPasscodeValidity.
 */
package app.passcode.verify

import android.app.Activity
import android.content.Intent
import app.account.session.PasscodeManager
import app.logging.Log2
import java.lang.ref.WeakReference

class SetPasscodeResultHandler(
    private val owner: PasscodeVerifier,
    private val originActivity: WeakReference<Activity>,
    private val onSuccess: () -> Unit,
    private val onCancel: () -> Unit,
    private val onLocked: () -> Unit,
    private val onForget: () -> Unit,
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        if (PasscodeManager.getInstance().isTimedOut()) {
            Log2.verbose("need verify personal passcode")
            owner.showVerifyDialog(originActivity, onSuccess, onCancel, onLocked, onForget)
        } else {
            // A failure on this path invokes NoOpCallback, so nothing is reported to the caller.
            owner.checkPasscodeValidity(originActivity, onSuccess, onCancel, NoOpCallback)
        }
    }
}
