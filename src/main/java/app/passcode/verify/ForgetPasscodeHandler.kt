/*
 * Handles the forget action of the lock dialog: when the originating activity is still alive it
 * opens the reset-passcode page through TaskRouter, then reports to the caller through onForget.
 */
package app.passcode.verify

import android.app.Activity
import android.content.Context
import app.route.hooks.TaskRouter
import app.logging.Log2
import app.ui.dialog.DialogHelper
import java.lang.ref.WeakReference

class ForgetPasscodeHandler(
    private val owner: PasscodeVerifier,
    private val originActivity: WeakReference<Activity>,
    private val onForget: () -> Unit,
) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        Log2.verbose("reset personal passcode")
        originActivity.get()?.let {
            TaskRouter.routeToForResult(
                it, "/account/BusPwdResetActivity",
                ResetPasscodeRoute(it)
            )
        }
        // This runs even when the activity was already collected and no page was opened.
        onForget()
    }
}
