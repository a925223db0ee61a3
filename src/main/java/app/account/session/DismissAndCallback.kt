/*
 * Dismisses the held dialog first, then passes the click's Context on to the given callback.
 */
package app.account.session

import android.content.Context
import app.ui.dialog.DialogHelper

class DismissAndCallback(
    private val dialog: DialogHelper,
    private val onDismissed: (Context) -> Unit
) : Function1<Context, Unit> {

    override fun invoke(context: Context) {
        dialog.dialog.dismiss()
        onDismissed(context)
    }
}
