/*
 * Dialog callback that opens this app's system settings page through PermissionUtils; the passed
 * context and dialog are unused.
 */
package app.account.support

import android.content.Context
import androidx.fragment.app.FragmentActivity
import permission.helper.PermissionUtils
import app.ui.dialog.DialogHelper

class PermissionSettingsAction(private val activity: FragmentActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        PermissionUtils.openAppSettings(activity)
    }
}
