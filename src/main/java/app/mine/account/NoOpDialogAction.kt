/*
 * Dialog button action that ignores its context and dialog, leaving the button inert.
 */
package app.mine.account

import android.content.Context
import app.ui.dialog.DialogHelper

object NoOpDialogAction : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
    }
}
