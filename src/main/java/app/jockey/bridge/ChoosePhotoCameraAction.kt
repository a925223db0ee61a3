/*
 * Handles the camera option of the picture chooser: it asks for camera and media permissions, has
 * the system camera app write a photo into a cache file, and answers the page's pending request.
 * The photo and its state live on the shared PictureUploadHandler owner. If the owner's categoryId
 * is empty, the photo is returned inline as base64. Otherwise it is shrunk if needed, uploaded,
 * and the upload result is returned. A denied permission leads to a prompt to open the app
 * settings.
 */
package app.jockey.bridge

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import app.account.session.CommonDialogs
import app.activityresult.launch
import app.activityresult.then
import app.locale.JsonUtil
import app.logging.Log2
import app.payment.JockeyHost
import app.resources.drawable3.StringResourceIds
import app.storage2.FileUtils
import media.image.ImageUtils.getAutoSamplingFile
import media.image.ImageUtils.getAutoSamplingNoWrapBase64
import media.image.ImageUtils.getUriForFile
import org.json.JSONObject
import permission.helper.PermissionUtils
import permission.helper.requestPermissions
import permission.helper.then
import java.io.File
import java.io.IOException

/**
 * The permission request and the settings prompt use the constructor's hostContract, while file
 * creation, launching and the upload lifetime use owner.hostContract.
 */
class ChoosePhotoCameraAction(
    private val hostContract: JockeyHost,
    private val owner: PictureUploadHandler
) : (Context) -> Unit {

    override fun invoke(p1: Context) {
        Log2.verbose("click to choose photo from camera")
        // From API 33 on, READ_MEDIA_IMAGES takes the place of the two external storage
        // permissions, and CAMERA is asked for in both cases.
        hostContract.hostBase.requestPermissions(
            *if (Build.VERSION.SDK_INT >= 33) {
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
        ).then(
            {

                // The file is named from the current millisecond count, as in IMG_<millis>.jpg. It
                // is stored on the owner so that the size check, the upload and clearCaptureImage
                // all work on the same file.
                owner.captureImageFile = File(
                    FileUtils.getCacheDir(owner.hostContract.hostBase),
                    "IMG_${System.currentTimeMillis()}.jpg"
                )

                // 然后取出对应的path 生成 uri
                val imageCaptureUri = getUriForFile(owner.hostContract.hostBase, owner.captureImageFile)

                // One object is shared by every callback of this launch, and each path fills in or
                // overwrites its keys before responding.
                val data = JSONObject()

                owner.hostContract.hostBase.launch(
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE).run {
                        // Both branches set EXTRA_OUTPUT. From API 24 on, the camera app is also
                        // granted read and write access to the URI. The run block yields the
                        // Intent, because putExtra and addFlags both return it.
                        if (Build.VERSION.SDK_INT >= 24) {
                            putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        } else {
                            putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri)
                        }
                    }
                ).then(
                    onResolved = {
                        Log2.verbose("captureImage complete, Uri = $imageCaptureUri")
                        if (owner.categoryId.isEmpty()) {
                            // With no category, nothing is uploaded and the image goes back inline
                            // under "img".
                            try {
                                // Passes maxFileSize, the value 100 and the JPEG format to the
                                // sampling helper along with the captured URI.
                                val encodeString =
                                    getAutoSamplingNoWrapBase64(
                                        owner.hostContract.hostBase,
                                        imageCaptureUri, owner.maxFileSize, 100,
                                        Bitmap.CompressFormat.JPEG)

                                data.put("isCanceled", "0")
                                data.put(
                                    "type",
                                    "CAMERA"
                                )

                                data.put("img", encodeString)
                                Log2.verbose("takePicture for Jockey completed response: $data")
                                owner.pendingRequest?.respond(data)
                            } catch (e: IOException) {
                                Log2.info("get the base64 encoded string of the photo failed, error = $e")
                                // A failure to read or encode the photo is reported to the page as
                                // a cancellation.
                                data.put("isCanceled", "1")
                                Log2.verbose("takePicture for Jockey completed response: $data")
                                owner.pendingRequest?.respond(data)
                            }
                        } else {
                            // 进行相片的上传
                            owner.progressDialog.show()

                            // The byte count is divided as an integer, so 3,000,000 bytes gives
                            // 2929 KB and is recompressed when maxFileSize is 2048, while
                            // 2,097,151 bytes gives 2047 KB and is kept; here maxFileSize acts as
                            // a limit in KB.
                            val imageFileSizeInKB = owner.captureImageFile.length() / 1024
                            if (imageFileSizeInKB > owner.maxFileSize) {
                                // 重新对相片进行压缩
                                owner.captureImageFile =
                                    getAutoSamplingFile(
                                        owner.hostContract.hostBase,
                                        imageCaptureUri, owner.maxFileSize,
                                        Bitmap.CompressFormat.JPEG)
                            }

                            // 现在是点击了相机
                            owner.hostContract.hostBase.addDisposableUntilDestroy(
                                PictureUploadHandler.uploadPicture(owner,
                                    owner.captureImageFile,
                                    {
                                        // 隐藏加载弹窗
                                        owner.progressDialog.dialog.dismiss()

                                        data.put("isCanceled", "0")
                                        data.put(
                                            "type",
                                            "CAMERA"
                                        )
                                        // The upload result is serialized with JsonUtil and then
                                        // parsed back into an org.json object so it can be nested
                                        // in the response.
                                        data.put(
                                            "result",
                                            JSONObject(JsonUtil.toJson(it).toString())
                                        )

                                        Log2.verbose("takePictureOid for Jockey completed response: $data")
                                        owner.pendingRequest?.respond(data)

                                        // The cached capture is cleared only after the response is
                                        // sent, on both the success path and the error path.
                                        PictureUploadHandler.clearCaptureImage(owner)
                                    },
                                    { //错误回调
                                        owner.progressDialog.dialog.dismiss()

                                        Log2.info("upload the photo file failed, error = $it")
                                        // A failed upload still reports isCanceled "0", with
                                        // result.code -1, so the page can tell a failed upload
                                        // apart from a cancellation.
                                        data.put("isCanceled", "0")
                                        data.put(
                                            "type",
                                            "CAMERA"
                                        )
                                        data.put(
                                            "result",
                                            JSONObject().also { json ->
                                                json.put("code", -1)
                                            }
                                        )

                                        Log2.verbose("takePictureOid for Jockey completed response: $data")
                                        owner.pendingRequest?.respond(data)

                                        PictureUploadHandler.clearCaptureImage(owner)
                                    }
                                )
                            )
                        }
                    },
                    onRejected = {
                        data.put("isCanceled", "1")
                        Log2.verbose("takePicture for Jockey completed response: $data")
                        owner.pendingRequest?.respond(data)
                    },
                    onResult = ActivityResultIgnorer
                )

                // The chooser closes right after the camera launches, without waiting for its
                // result.
                owner.pictureChooseDialog.dialog.dismiss()
            },
            {
                // On a refused permission the chooser closes, and the confirm button of the prompt
                // opens the app's system settings page.
                owner.pictureChooseDialog.dialog.dismiss()
                CommonDialogs.showTwoChoiceDialogDefault(
                    hostContract.hostBase,
                    StringResourceIds.resources_text_camera_storage_permission,
                    StringResourceIds.resources_text_confirm,
                    onConfirm = { _, _ -> PermissionUtils.openAppSettings(hostContract.hostBase) }
                ).show()
            }
        )
    }
}
