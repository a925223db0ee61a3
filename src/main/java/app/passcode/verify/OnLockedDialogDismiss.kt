/*
 * Dismiss listener for the lock dialog that ignores its arguments; showLockedDialog gives it the
 * same onLocked as the cancel listener.
 */
package app.passcode.verify

import android.content.Context
import app.ui.dialog.DialogHelper

class OnLockedDialogDismiss(private val onDismiss: () -> Unit) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        onDismiss()
    }
}
