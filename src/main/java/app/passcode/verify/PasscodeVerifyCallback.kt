/*
 * Turns the verify dialog's results into verifier steps: confirm re-runs checkPasscodeValidity,
 * while cancel and selection forward to the caller's callbacks.
 */
package app.passcode.verify

import android.app.Activity
import ui.dialog.DialogResultCallback
import java.lang.ref.WeakReference

class PasscodeVerifyCallback(
    private val owner: PasscodeVerifier,
    private val originActivity: WeakReference<Activity>,
    private val onSuccess: () -> Unit,
    private val onCancel: () -> Unit,
    private val onLocked: () -> Unit,
    private val onForget: () -> Unit,
) : DialogResultCallback {
    override fun onConfirm() {
        // Because NoOpCallback is passed as onFailed, a failed check here calls nothing.
        owner.checkPasscodeValidity(originActivity, onSuccess, onCancel, NoOpCallback)
    }

    override fun onCancel() {
        onCancel.invoke()
    }

    override fun onSelect(code: Int?) {
        // Any other code, including null, is ignored.
        when (code) {
            1003 -> onLocked()
            1004 -> onForget()
        }
    }
}
