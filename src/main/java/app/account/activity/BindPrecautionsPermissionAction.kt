/*
 * Requests the media and camera permissions that the bind flow needs. The outcome then goes to
 * CodeBindNavigation or to CameraPermissionRequestAction, both built on the same activity.
 */
package app.account.activity

import android.Manifest
import android.content.Context
import android.os.Build
import com.soltalio.yflink.module.account.controller.BindPrecautionsActivity
import permission.helper.PermissionHelper

class BindPrecautionsPermissionAction(private val activity: BindPrecautionsActivity) : (Context) -> Unit {
  override fun invoke(context: Context) {
    // From Android 13 (TIRAMISU) on, READ_MEDIA_IMAGES replaces the two external-storage
    // permissions, so the list has two entries instead of three.
    val permissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          arrayOf(
              Manifest.permission.READ_MEDIA_IMAGES,  // Android 13+
              Manifest.permission.CAMERA)
        } else {
          arrayOf(
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.CAMERA)
        }
    // The spread operator passes the array as varargs. The first subscriber argument is
    // CodeBindNavigation and the second is CameraPermissionRequestAction.
    PermissionHelper.requestPermissions(activity, *permissions)
        .subscribe(CodeBindNavigation(activity), CameraPermissionRequestAction(activity))
  }
}
