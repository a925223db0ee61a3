package app.mine.account

import android.content.Context
import core.ui.dialog.CommonDialog

/**
 * Dialog button callback that ignores both its arguments.
 */
object NoOpDialogAction : (Context, CommonDialog) -> Unit {
    override fun invoke(context: Context, dialog: CommonDialog) {
    }
}
