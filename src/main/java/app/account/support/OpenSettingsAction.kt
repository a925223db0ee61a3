/*
 * Dialog confirm callback that opens app settings for the constructor context and ignores both
 * invoke arguments.
 */
package app.account.support

import android.content.Context
import app.ui.dialog.DialogHelper
import permission.helper.PermissionUtils

internal class OpenSettingsAction(private val context: Context) : (Context, DialogHelper) -> Unit {

    override fun invoke(p1: Context, p2: DialogHelper) {
        PermissionUtils.openAppSettings(context)
    }
}
