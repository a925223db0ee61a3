/*
 * Cancel listener for the lock dialog that ignores its arguments and runs the given callback.
 */
package app.passcode.verify

import android.content.Context
import app.ui.dialog.DialogHelper

class OnLockedDialogCancel(private val onDismiss: () -> Unit) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        onDismiss()
    }
}
