/*
 * Handles the Intent returned by an image picker for a pending bridge request, filling the shared
 * result JSON and answering through owner.pendingRequest. Without a category id, the picked
 * content becomes a no-wrap base64 JPEG string and the request is answered at once. With a
 * category id, the content is copied into a cache file, downsampled if it is over maxFileSize KB,
 * and passed to PictureUploadHandler.uploadPicture; that upload's success and failure callbacks
 * share the same result object and finish the request. owner.captureImageFile is shared state: it
 * is written here, read by the upload and cleared by the callbacks.
 */
package app.jockey.bridge

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.image.getAutoSamplingFile
import app.image.getAutoSamplingNoWrapBase64
import app.io.IoUtils
import app.logging.Log2
import app.storage2.FileUtils
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * result is changed in place and handed to both upload callbacks, so keys set before the upload
 * stay in the final response.
 */
class ImagePickResultHandler(
    private val owner: PictureUploadHandler,
    private val result: JSONObject
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // An empty categoryId selects the base64 branch; any other value selects the
        // copy-and-upload branch.
        if (owner.categoryId.isEmpty()) {
            // no category: the picked image is returned as a base64 string
            if (null != intent.data) {
                Log2.verbose("requestStorageImage complete, Uri = ${intent.data}")
                try {
                    // Limit maxFileSize, JPEG at quality 100.
                    val imgData = getAutoSamplingNoWrapBase64(owner.hostContract.hostBase, intent.data, owner.maxFileSize, 100, Bitmap.CompressFormat.JPEG)
                    result.put("isCanceled", "0")
                    result.put("type", "FILE")
                    result.put("img", imgData)
                    Log2.verbose("takePicture for Jockey completed response: $result")

                    owner.pendingRequest?.respond(result)
                }catch (e: IOException){
                    Log2.info("get the base64 encoded string of the photo failed, error = $e")
                    // On failure only isCanceled "1" is added, so the response carries no type or
                    // img keys.
                    result.put("isCanceled", "1")
                    Log2.verbose("takePicture for Jockey completed response: $result")

                    owner.pendingRequest?.respond(result)
                }
            }else{
                Log2.info("requestStorageImage complete, Uri is null")
                result.put("isCanceled", "1")
                Log2.verbose("takePicture for Jockey completed response: $result")

                owner.pendingRequest?.respond(result)
            }
        } else {
            // with a category: the picked image is copied to a file and uploaded
            if (null != intent.data) {
                val resultUri: Uri? = intent.data
                Log2.verbose("requestStorageImage complete, Uri = $resultUri")
                // Dismissed by the upload failure callback when the copy fails, else by the upload callbacks.
                owner.progressDialog.show()
                try {
                    // The name is fixed, so each pick overwrites the previous cached image in the
                    // cache directory.
                    owner.captureImageFile = File(FileUtils.getCacheDir(owner.hostContract.hostBase), "storage_image.jpg")
                    val inputStream = owner.hostContract.context.contentResolver.openInputStream(resultUri!!)
                    // With a null stream, the size check and upload still run on
                    // whatever file exists.
                    if (inputStream != null) {
                        val captureImageFile = owner.captureImageFile
                        try {
                            FileOutputStream(captureImageFile).use { outputStream ->
                                // Copy the content from the input stream to the output stream
                                val buffer = ByteArray(4 * 1024) // 4 KB buffer
                                var read: Int
                                // read returns -1 at end of stream; each pass writes only the
                                // bytes actually read, up to 4096.
                                while (inputStream.read(buffer).also { read = it } != -1) {
                                    outputStream.write(buffer, 0, read)
                                }
                                outputStream.flush()
                            }
                        } finally {
                            // The input stream is closed even if writing throws; use closes the
                            // output stream.
                            IoUtils.close(inputStream)
                        }
                    }
                } catch (e: Exception) {
                    Log2.info("save storage image file failed, error = $e")
                    // A failed copy is answered as a failed upload (code -1).
                    UploadFailureCallback2(owner, result).invoke(e)
                    // Returning here keeps the upload from running after the failure callback has
                    // already answered the request.
                    return
                }
                // size is compared in KB
                if ((owner.captureImageFile.length() / 1024) > owner.maxFileSize) {
                    val imageFileUri = Uri.fromFile(owner.captureImageFile)
                    // The resampled file replaces the copied one, so it is the file that gets
                    // uploaded.
                    owner.captureImageFile = getAutoSamplingFile(
                        owner.hostContract.hostBase,
                        imageFileUri,
                        owner.maxFileSize,
                        Bitmap.CompressFormat.JPEG
                    )
                }
                owner.hostContract.hostBase.addDisposableUntilDestroy(
                    PictureUploadHandler.uploadPicture(owner,
                        owner.captureImageFile,
                        UploadSuccessCallback2(
                            owner,
                            result
                        ),
                        UploadFailureCallback2(
                            owner,
                            result
                        )
                    )
                )
            } else {
                Log2.info("requestStorageImage complete, Uri is null")
                result.put("isCanceled", "1")
                Log2.verbose("takePictureOid for Jockey completed response: $result")

                owner.pendingRequest?.respond(result)
            }
        }
    }
}
