/*
 * Serves a WebView file-chooser request from an activity. createCaptureUri builds a timestamped
 * JPEG location in app-specific Pictures storage. When capture is enabled, launchFileChooser first
 * asks for camera and media permissions, then offers one camera entry per installed camera app,
 * each writing to the capture URI, beside the system chooser. The result arrives in the activity
 * under the caller's requestCode. If permission is denied, a two-choice dialog offers cancelling
 * or opening app settings.
 */
package app.account.support

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.WebChromeClient
import androidx.fragment.app.FragmentActivity
import app.account.session.CommonDialogs
import permission.helper.PermissionHelper
import app.resources.drawable3.StringResourceIds
import app.util.AppUtils
import java.io.File

object FileChooserHelper {

    fun createCaptureUri(activity: FragmentActivity): Uri {
        // The file name comes from the current time in milliseconds, as in IMG_<millis>.jpg.
        val imagePath = File(
            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "IMG_" + System.currentTimeMillis() + ".jpg"
        )
        // launchFileChooser hands its captureUri to each camera app as EXTRA_OUTPUT, so this Uri
        // is where the photo gets written.
        return AppUtils.uriForFile(activity, imagePath)
    }

    fun launchFileChooser(
        activity: FragmentActivity,
        fileChooserParams: WebChromeClient.FileChooserParams,
        captureUri: Uri?,
        requestCode: Int
    ) {
        val systemFileChooserIntent = fileChooserParams.createIntent()
        if (fileChooserParams.isCaptureEnabled) {
            // From API 33 (TIRAMISU), READ_MEDIA_IMAGES replaces the old storage permissions, so
            // the requested set depends on the API level.
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

            PermissionHelper.requestPermissions(activity, *permissions)
                .onResult(
                    {
                        // Every camera app is offered next to the system file chooser
                        var extraIntent = arrayOf<Intent>()
                        // With flags 0, queryIntentActivities lists every activity that answers
                        // ACTION_IMAGE_CAPTURE; an empty list leaves only the system chooser.
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        val resInfos = activity.packageManager
                            .queryIntentActivities(cameraIntent, 0)
                        for (resInfo in resInfos) {
                            val packageName = resInfo.activityInfo.packageName
                            // Each copy is pinned to a single component, so the chooser shows
                            // every camera app as a separate entry.
                            val intent = Intent(cameraIntent).apply {
                                component = ComponentName(
                                    resInfo.activityInfo.packageName,
                                    resInfo.activityInfo.name
                                )
                                setPackage(packageName)
                                putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                            }
                            extraIntent += intent
                        }
                        // EXTRA_INITIAL_INTENTS adds the camera entries to the chooser built from
                        // the WebView's own intent.
                        val bottomSheetIntent =
                            Intent.createChooser(systemFileChooserIntent, "File Chooser").apply {
                                putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntent)
                            }
                        activity.startActivityForResult(bottomSheetIntent, requestCode)
                    },
                    {
                        // On denial nothing is launched. The dialog is given CancelResultAction,
                        // which sets RESULT_CANCELED, and PermissionSettingsAction, which opens
                        // the app settings.
                        CommonDialogs
                            .showTwoChoiceDialog(
                                activity,
                                StringResourceIds.resources_text_camera_storage_permission,
                                StringResourceIds.resources_text_confirm,
                                CancelResultAction(activity),
                                PermissionSettingsAction(activity)
                            )
                            .show()
                    }
                )
        } else {
            // Without capture, no permissions are requested and no camera entries are added.
            activity.startActivityForResult(systemFileChooserIntent, requestCode)
        }
    }
}
