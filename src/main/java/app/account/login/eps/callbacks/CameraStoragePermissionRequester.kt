/*
 * Handles a permission denial, called with the permission list, by showing a two-choice dialog
 * that explains the camera and storage need; confirming it opens the app's system settings.
 */
package app.account.login.eps.callbacks

import app.account.R
import app.account.session.CommonDialogs
import permission.helper.PermissionUtils
import com.soltalio.yflink.module.account.controller.login.PhoneLoginFragment

internal class CameraStoragePermissionRequester(private val fragment: PhoneLoginFragment) : Function1<List<*>, Unit> {

    /**
     * The permissions argument is not read; the dialog text is fixed.
     */
    override fun invoke(permissions: List<*>) {
        CommonDialogs.showTwoChoiceDialogDefault(
            fragment.requireContext(),
            messageRes = R.string.resources_text_camera_storage_permission,
            confirmRes = R.string.resources_text_confirm,
            onConfirm = { _, _ ->
                PermissionUtils.openAppSettings(fragment.requireContext())
            }
        ).show()
    }

}
