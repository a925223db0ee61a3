/*
 * Dismisses the held dialog, then runs the callback with the Context it was invoked with.
 */
package app.account.session

import android.content.Context
import app.ui.dialog.DialogHelper

class DismissAndInvoke(
    private val dialog: DialogHelper,
    private val onDismissed: (Context) -> Unit
) : Function1<Context, Unit>  {

    override fun invoke(context: Context) {
        dialog.dialog.dismiss()
        onDismissed(context)
    }
}
