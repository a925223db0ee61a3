/*
 * Permission-denied callback. It ignores the list it receives and shows a storage-permission
 * dialog whose confirm button opens app settings.
 */
package app.account.support

import android.content.Context
import app.account.R
import app.account.session.CommonDialogs

internal class PermissionRationale(private val context: Context) : (List<String>) -> Unit {

    override fun invoke(p1: List<String>) {
        CommonDialogs.showTwoChoiceDialog(context, R.string.resources_text_storage_permission, R.string.resources_text_confirm, onConfirm = OpenSettingsAction(context)).show()
    }
}
