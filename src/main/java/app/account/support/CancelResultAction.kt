/*
 * Dialog callback that only sets RESULT_CANCELED on the host activity; it does not finish the
 * activity or dismiss the passed dialog.
 */
package app.account.support

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ui.dialog.DialogHelper

class CancelResultAction(private val activity: FragmentActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        activity.setResult(Activity.RESULT_CANCELED)
    }
}
