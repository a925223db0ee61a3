/*
 * Confirm action for the permission dialog. It opens this app's system settings page using the
 * fragment's context, which throws through !! if the fragment is detached.
 */
package app.account.login.eps.callbacks

import android.content.Context
import permission.helper.PermissionUtils
import app.ui.dialog.DialogHelper
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment

internal class StoragePermissionSettingsAction(
    private val fragment: EPSLoginFragment
) : (Context, DialogHelper) -> Unit {
    override fun invoke(context: Context, dialog: DialogHelper) {
        PermissionUtils.openAppSettings(fragment.context!!)
    }
}
