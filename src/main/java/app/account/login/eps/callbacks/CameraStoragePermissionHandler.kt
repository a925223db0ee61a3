/*
 * Shows a two-choice dialog about the camera and storage permission each time it is invoked.
 * Confirming runs StoragePermissionSettingsAction, which opens the app settings.
 */
package app.account.login.eps.callbacks

import app.account.session.CommonDialogs
import app.resources.drawable2.StringResources
import com.soltalio.yflink.module.account.controller.login.EPSLoginFragment

internal class CameraStoragePermissionHandler(
    private val fragment: EPSLoginFragment
) : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
        // context!! throws if the fragment is no longer attached when this runs.
        CommonDialogs.showTwoChoiceDialogDefault(
            fragment.context!!,
            StringResources.resources_text_camera_storage_permission,
            StringResources.resources_text_confirm,
            onConfirm = StoragePermissionSettingsAction(fragment)
        ).show()
    }
}
