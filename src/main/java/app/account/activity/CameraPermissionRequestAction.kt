/*
 * Receives a permission result list and ignores its contents. It shows a two-choice dialog with
 * the camera-and-storage permission text; confirming opens the app's settings page through
 * PermissionSettingsAction.
 */
package app.account.activity

import app.resources.drawable2.StringResources
import app.account.session.CommonDialogs
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity

class CameraPermissionRequestAction(private val activity: BindPrecautionsActivity) : (List<*>) -> Unit {
    override fun invoke(result: List<*>) {
        CommonDialogs.showTwoChoiceDialog(activity, StringResources.resources_text_camera_storage_permission, StringResources.resources_text_confirm, onConfirm = PermissionSettingsAction(activity))
                .show()
    }
}
