/*
 * Handles the camera choice in the photo dialog by requesting camera and image-storage permissions
 * through PermissionHelper, choosing the permission set by Android version. When all of them are
 * granted, PhotoDialogCloseAction built with the fragment runs. When any is denied, the photo
 * dialog is dismissed and a two-choice dialog is shown whose confirm button opens the app's
 * settings screen.
 */
package app.mine.account

import android.Manifest
import android.content.Context
import android.os.Build
import app.account.session.CommonDialogs
import app.logging.Log2
import app.mine.R
import permission.helper.PermissionHelper
import permission.helper.PermissionUtils

/**
 * Class: CameraClickHandler
 * Description: Camera photo click handler
 */
class CameraClickHandler(private val fragment: MineTabFragment) : (Context) -> Unit {

    override fun invoke(context: Context) {
        Log2.verbose("click to choose photo from camera")
        // From Android 13 (TIRAMISU) on, READ_MEDIA_IMAGES takes the place of the external-storage
        // read and write permissions; older versions request both storage permissions plus CAMERA.
        val permissionArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA
            )
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        }

        // If the fragment has no attached activity, no permission request is made and the click
        // does nothing further.
        fragment.activity?.let { activity ->
            PermissionHelper.requestPermissions(activity, *permissionArray)
                .withCallbacks(
                    onAllPermissionsGrantedAction = PhotoDialogCloseAction(fragment),
                    onAnyPermissionsDeniedAction = {
                        fragment.photoDialog.dialog.dismiss()
                        
                        CommonDialogs.showTwoChoiceDialogDefault(
                            context = fragment.context!!,
                            messageRes = R.string.resources_text_camera_storage_permission,
                            confirmRes = R.string.resources_text_confirm,
                            positionCallback = { _, _ ->
                                PermissionUtils.openAppSettings(fragment.context!!)
                            }
                        ).show()
                    }
                )
        }
    }
}
