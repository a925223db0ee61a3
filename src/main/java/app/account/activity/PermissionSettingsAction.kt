/*
 * Dialog confirm handler that ignores the dialog and its context and opens the app's settings page
 * from the precautions activity.
 */
package app.account.activity

import android.content.Context
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity
import app.ui.dialog.DialogHelper
import permission.helper.PermissionUtils

class PermissionSettingsAction(private val activity: BindPrecautionsActivity) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        PermissionUtils.openAppSettings(activity)
    }
}
